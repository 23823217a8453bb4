/*
 * Bundles phone, code and password for the user/password path. The chained setters store each
 * value unchecked, so null or empty values reach the request exactly as given.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class PasswordRequest implements IRequestApi {
    public String code;
    public String password;
    public String phone;

    public PasswordRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public PasswordRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public PasswordRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "user/password";
    }
}
