/*
 * Glide request builder whose overrides narrow each chained call's result back to
 * GlideRequestBuilder, so typed chains keep working after any option is set. Most methods delegate
 * to the superclass and cast the result; GlideRequestManager.as creates these instances. A cast
 * throws ClassCastException if the superclass ever returns another builder type.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * A {@link RequestBuilder} whose builder methods return this type.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * The true argument marks the transformation as required in Glide's options.
     */
    @Override
    public BaseRequestOptions transform(Transformation transformation) {
        return (GlideRequestBuilder) transform(transformation, true);
    }

    @Override
    public BaseRequestOptions D(boolean flag) {
        return (GlideRequestBuilder) super.D(flag);
    }

    @Override
    public RequestBuilder E(RequestListener listener) {
        return (GlideRequestBuilder) super.E(listener);
    }

    @Override
    public RequestBuilder F_2(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.F_2(options);
    }

    @Override
    public RequestBuilder J(RequestBuilder requestBuilder) {
        return (GlideRequestBuilder) super.J(requestBuilder);
    }

    @Override
    public RequestBuilder load(Bitmap bitmap) {
        // Bitmaps and drawables are already in memory, so the disk cache is switched off for them;
        // the Drawable overload below does the same.
        return (GlideRequestBuilder) R(bitmap).F_2(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
    }

    @Override
    public RequestBuilder load(Drawable drawable) {
        return (GlideRequestBuilder) R(drawable).F_2(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
    }

    @Override
    public RequestBuilder load(Object model) {
        // Object and String models go through R without changing the disk cache strategy.
        return (GlideRequestBuilder) R(model);
    }

    @Override
    public RequestBuilder load(String string) {
        return (GlideRequestBuilder) R(string);
    }

    @Override
    public RequestBuilder transition(TransitionOptions transitionOptions) {
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    /**
     * apply routes through F_2, the same call that F_2's own override makes, so both names give
     * the same typed result.
     */
    @Override
    public BaseRequestOptions apply(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.F_2(options);
    }

    @Override
    public BaseRequestOptions e() {
        return (GlideRequestBuilder) super.e();
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions k(int value) {
        return (GlideRequestBuilder) super.k(value);
    }

    /**
     * Sets the lock flag directly and returns this instance rather than a copy; Glide rejects
     * later changes to locked options, and clone() yields an unlocked copy.
     */
    @Override
    public BaseRequestOptions lock() {
        isLocked = true;
        return this;
    }

    @Override
    public BaseRequestOptions o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public BaseRequestOptions p() {
        return (GlideRequestBuilder) super.p();
    }

    @Override
    public BaseRequestOptions q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public BaseRequestOptions signature(Key signature) {
        return (GlideRequestBuilder) super.signature(signature);
    }

    @Override
    public BaseRequestOptions x(boolean flag) {
        return (GlideRequestBuilder) super.x(flag);
    }

    /**
     * Called by GlideRequestManager.as with that manager's Glide instance and context, so every
     * builder the manager hands out is this type.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Covariant override; the copy keeps the runtime class, so the cast holds.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    /**
     * f_5 returns the same typed copy as clone().
     */
    @Override
    public BaseRequestOptions f_5() {
        return clone();
    }
}
