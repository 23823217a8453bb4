/*
 * Holds phone and password for user/login. Both setters return this so a request can be built in
 * one chained expression, and neither setter checks its value.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class LoginRequest implements IRequestApi {
    public String password;
    public String phone;

    public LoginRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "user/login";
    }
}
