/*
 * Request options whose overrides cast every chained result back to GlideRequestOptions, so a
 * typed chain keeps its type after each call. GlideRequestManager copies plain RequestOptions into
 * this type through applyOptions. Most overrides delegate to the superclass, and a cast fails with
 * ClassCastException if the superclass returns another type.
 */
package app.media;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * A {@link RequestOptions} whose option methods return this type.
 */
public final class GlideRequestOptions extends RequestOptions {
    @Override
    public BaseRequestOptions transform(Transformation transformation) {
        // The true argument marks the transformation as required, as in GlideRequestBuilder.
        return (GlideRequestOptions) transform(transformation, true);
    }

    @Override
    public BaseRequestOptions D(boolean flag) {
        return (GlideRequestOptions) super.D(flag);
    }

    @Override
    public BaseRequestOptions apply(BaseRequestOptions requestOptions) {
        // Unlike applyOptions, this keeps the superclass signature, so it is reached through a
        // BaseRequestOptions reference.
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @Override
    public BaseRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * clone and f_5 both return super.f_5(), so they yield the same typed copy.
     */
    @Override
    public Object clone() {
        return (GlideRequestOptions) super.f_5();
    }

    @Override
    public BaseRequestOptions f_5() {
        return (GlideRequestOptions) super.f_5();
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions k(int value) {
        return (GlideRequestOptions) super.k(value);
    }

    @Override
    public BaseRequestOptions lock() {
        // Sets the lock flag and returns this instance; once locked, Glide rejects further
        // changes, while a clone is unlocked.
        isLocked = true;
        return this;
    }

    @Override
    public BaseRequestOptions o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public BaseRequestOptions p() {
        return (GlideRequestOptions) super.p();
    }

    @Override
    public BaseRequestOptions q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public BaseRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    public BaseRequestOptions x(boolean flag) {
        return (GlideRequestOptions) super.x(flag);
    }

    /**
     * Copies the options set on the argument onto this instance and returns this type, which lets
     * setRequestOptions build its wrapper in one expression.
     */
    public GlideRequestOptions applyOptions(BaseRequestOptions<?> requestOptions) {
        return (GlideRequestOptions) super.apply(requestOptions);
    }
}
