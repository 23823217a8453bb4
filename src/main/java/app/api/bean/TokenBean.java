/*
 * Holds one public token string read through getToken. Nothing here sets or checks it.
 */
package app.api.bean;

public final class TokenBean {
    public String token;

    public String getToken() {
        return token;
    }
}
