/*
 * A class with no members; it declares only the type.
 */
package uploader;

public final class UploadBootstrap {
}
