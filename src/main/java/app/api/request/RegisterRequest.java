package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * Same fields as PasswordRequest but a different getApi() string; setters store values unchecked, so
 * null or empty values pass through.
 */
public final class RegisterRequest implements IRequestApi {
    public String code;
    public String password;
    public String phone;

    public RegisterRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "user/register";
    }
}
