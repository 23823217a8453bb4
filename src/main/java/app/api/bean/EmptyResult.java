/*
 * An empty class with no fields, and no methods beyond those inherited.
 */
package app.api.bean;

public final class EmptyResult {
}
