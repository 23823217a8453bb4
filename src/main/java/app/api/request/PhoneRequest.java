/*
 * Holds phone, code and preCode for user/phone. The three fluent setters return this and perform
 * no checks, so callers must supply every value before sending.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class PhoneRequest implements IRequestApi {
    public String code;
    public String phone;
    public String preCode;

    public PhoneRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public PhoneRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PhoneRequest setPreCode(String preCode) {
        this.preCode = preCode;
        return this;
    }

    @Override
    public String getApi() {
        return "user/phone";
    }
}
