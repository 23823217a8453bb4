/*
 * Carries just a phone string for the code/get path, with a setter that returns the same request
 * for chaining.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class CodeGetRequest implements IRequestApi {
    public String phone;

    public CodeGetRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "code/get";
    }
}
