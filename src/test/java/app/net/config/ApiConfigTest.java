package app.net.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.api.request.LoginRequest;

import com.hjq.http.model.BodyType;

import core.http.request.server.ServerConfig;
import f.o.b.i.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {

    @Test
    public void serverAndRequestDescribeTheCall() {
        ServerConfig server = new ApiConfig();
        c request = new LoginRequest().setPhone("13800000000").setPassword("secret");
        assertEquals("https://api.example/v1/user/login", server.getBaseUrl() + server.getVersionPath() + request.a());
        assertEquals(BodyType.JSON, server.getType());

        ServerConfig debug = new DebugApiConfig();
        assertEquals(BodyType.JSON, debug.getType());
        assertEquals(server.getVersionPath(), debug.getVersionPath());
        assertNotEquals(server.getBaseUrl(), debug.getBaseUrl());
    }
}
