package eventstore;

/** Work done on the open database inside a transaction. */
public interface StoreFunction {
	Object apply(Object db);
}
