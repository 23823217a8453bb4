// Stand-in for the HTTP library's server description interface: body type, version path and base URL.
package core.http.request.server;

import com.hjq.http.model.BodyType;

public interface ServerConfig {
    BodyType getType();

    String getVersionPath();

    String getBaseUrl();
}
