/*
 * Wraps a single aid string for the init path. setAid returns this so it can be chained.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class InitRequest implements IRequestApi {
    public String aid;

    public InitRequest setAid(String aid) {
        this.aid = aid;
        return this;
    }

    @Override
    public String getApi() {
        return "init";
    }
}
