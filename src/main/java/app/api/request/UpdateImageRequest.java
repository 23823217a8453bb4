package app.api.request;

import java.io.File;

import f.o.b.i.c;

/**
 * Holds only the File reference as given; the setter neither checks that it exists nor reads it.
 */
public final class UpdateImageRequest implements c {
    public File image;

    public UpdateImageRequest setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String a() {
        return "update/image";
    }
}
