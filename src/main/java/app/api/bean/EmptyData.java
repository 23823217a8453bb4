/*
 * Has no members, so an instance holds no state beyond its class.
 */
package app.api.bean;

public final class EmptyData {
}
