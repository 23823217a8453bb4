/*
 * Carries a phone and a code for the code/checkout path. Both setters return this, so the two
 * values can be chained in one expression.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class CodeCheckRequest implements IRequestApi {
    public String code;
    public String phone;

    public CodeCheckRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public CodeCheckRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "code/checkout";
    }
}
