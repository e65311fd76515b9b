package app.shared;

// Marks a request to a backup login host; treated like the primary one.
public class BackupInterceptor extends AuthSupport {
}
