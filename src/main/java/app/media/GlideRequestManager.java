/*
 * Glide request manager that makes its builders GlideRequestBuilder instances and stores its
 * default options as GlideRequestOptions. Builders come from as, which is why the casts in the
 * other overrides hold; the load overloads start a Drawable request and then set the model.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * A {@link RequestManager} that creates {@link GlideRequestBuilder}s and keeps its
 * request options as {@link GlideRequestOptions}.
 */
public class GlideRequestManager extends RequestManager {
    @Override
    public RequestBuilder as(Class cls) {
        // asDrawable builds its request through as, so its result here is always a
        // GlideRequestBuilder.
        return new GlideRequestBuilder<>(glide, this, cls, context);
    }

    @Override
    public RequestBuilder h() {
        return (GlideRequestBuilder) super.h();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public RequestBuilder o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public RequestBuilder load(Bitmap bitmap) {
        return (GlideRequestBuilder) asDrawable().load(bitmap);
    }

    @Override
    public RequestBuilder load(Drawable drawable) {
        return (GlideRequestBuilder) asDrawable().load(drawable);
    }

    @Override
    public RequestBuilder load(String string) {
        return (GlideRequestBuilder) asDrawable().load(string);
    }

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // Options of another type are copied into a new GlideRequestOptions so later typed casts
        // succeed; an instance already of that type is passed on as is.
        super.setRequestOptions(!(requestOptions instanceof GlideRequestOptions)
                ? new GlideRequestOptions().applyOptions(requestOptions)
                : requestOptions);
    }
}
