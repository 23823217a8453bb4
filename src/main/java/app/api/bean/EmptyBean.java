/*
 * Declares no fields or methods, so its instances carry no data.
 */
package app.api.bean;

public final class EmptyBean {
}
