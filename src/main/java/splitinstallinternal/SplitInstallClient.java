/*
 * Empty class that declares no members.
 */
package splitinstallinternal;

public class SplitInstallClient {
}
