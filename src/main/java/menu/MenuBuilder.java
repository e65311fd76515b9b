/*
 * Empty class that declares no fields or methods.
 */
package menu;

public class MenuBuilder {
}
