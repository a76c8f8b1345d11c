/*
 * Coroutine body that loads the same four bundled JSON assets as loadConfig and returns them as
 * ConfigAssets. It has no suspension points, so invokeSuspend completes in one step and returns
 * the result directly.
 */
package app.config2;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.renmetix.androidcore.engine.config.BuildConfigAssetsLoader$load$2", f = "BuildConfigAssetsLoader.kt", l = {}, m = "invokeSuspend")
public final class ConfigLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any asset is read.
        ResultKt.throwOnFailure(result);

        return new ConfigAssets(
                loader.readJsonAsset("core_remote.json"),
                loader.readJsonAsset("core_selectors.json"),
                loader.readJsonAsset("core_i18n.json"),
                loader.readJsonAsset("project_i18n.json")
        );
    }

    public ConfigLoadContinuation(BuildConfigAssetsLoader loader, Continuation<? super ConfigLoadContinuation> completion) {
        super(2, (Continuation) completion);
        this.loader = loader;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance that shares only the loader, since a SuspendLambda
        // holds per-run state.
        Continuation<Unit> continuation = (Continuation<Unit>) (Continuation) new ConfigLoadContinuation(this.loader, (Continuation) completion);
        return continuation;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // The scope argument is not used; a new instance is made and its body is run with Unit as
        // the initial result.
        return new ConfigLoadContinuation(this.loader, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    public final BuildConfigAssetsLoader loader;
}
