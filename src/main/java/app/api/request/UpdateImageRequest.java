/*
 * Carries a File for the update/image path. setImage returns this for chaining and does not check
 * that the file exists or can be read.
 */
package app.api.request;

import java.io.File;

import com.hjq.http.config.IRequestApi;

public final class UpdateImageRequest implements IRequestApi {
    public File image;

    public UpdateImageRequest setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return "update/image";
    }
}
