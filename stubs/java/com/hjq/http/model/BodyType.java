// Stand-in for the HTTP library's request body type.
package com.hjq.http.model;

public enum BodyType {
    /**
     * Only JSON exists here, while the library also has FORM.
     */
    JSON
}
