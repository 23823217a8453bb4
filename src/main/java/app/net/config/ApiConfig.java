/*
 * Supplies the production server settings to the HTTP layer: JSON request bodies, a "v1/" version
 * path and a fixed HTTPS base URL.
 */
package app.net.config;

import com.hjq.http.model.BodyType;

import core.http.request.server.ServerConfig;

/**
 * 接口服务器配置
 */
public class ApiConfig implements ServerConfig {

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getVersionPath() {
        return "v1/";
    }

    @Override
    public String getBaseUrl() {
        return "https://api.example/";
    }
}
