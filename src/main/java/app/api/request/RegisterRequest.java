package app.api.request;

import f.o.b.i.c;

/**
 * Same fields as PasswordRequest but a different a() string; setters store values unchecked, so
 * null or empty values pass through.
 */
public final class RegisterRequest implements c {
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
    public String a() {
        return "user/register";
    }
}
