package app.shared;

// Marks a login request whose host may be replaced by the fallback IP.
public class PrimaryInterceptor extends AuthSupport {
}
