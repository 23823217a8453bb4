/*
 * Debug server settings: keeps JSON bodies and the inherited "v1/" version path, and swaps the
 * base URL for a plain-HTTP LAN host.
 */
package app.net.config;

import com.hjq.http.model.BodyType;

/**
 * 测试配置
 */
public class DebugApiConfig extends ApiConfig {

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getBaseUrl() {
        return "http://192.168.1.69:9102/";
    }
}
