/*
 * An input stream that passes every call through to the wrapped stream.
 */
package datasource;

import java.io.FilterInputStream;
import java.io.InputStream;

public class DataSourceInputStream extends FilterInputStream {
	public DataSourceInputStream(InputStream in) {
		super(in);
	}
}
