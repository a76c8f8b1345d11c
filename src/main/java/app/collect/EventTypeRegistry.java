/*
 * Maps payload classes to the singleton encoder for each by calling register on the supplied
 * RegistryBuilder, one call per pair. The class keeps no state, and INSTANCE is exposed only as an
 * EncoderConfig. Reading each encoder's INSTANCE initializes that encoder's class if it is not yet
 * initialized, so for the ChainBuilder encoders this method also triggers their static builder
 * chains and BuilderRegistry.register calls, in the order written here.
 */
package app.collect;

import config.EncoderConfig;
import config.RegistryBuilder;

public final class EventTypeRegistry implements EncoderConfig {
    public static final EncoderConfig INSTANCE = new EventTypeRegistry();

    /**
     * Makes 89 register calls, and no key class appears twice, so no pairing here overrides
     * another. The RegistryBuilder's type parameter is a wildcard, so any parameterization can be
     * passed.
     */
    public final void registerAll(RegistryBuilder<?> registryBuilder) {
        // Each call pairs a class with the INSTANCE singleton of its encoder, so the same encoder
        // object serves every value of that class.
        registryBuilder.register(PayloadT4.class, EncoderA2.INSTANCE);
        registryBuilder.register(PayloadC6.class, EncoderK3.INSTANCE);
        registryBuilder.register(PayloadU4.class, EncoderB2.INSTANCE);
        registryBuilder.register(PayloadX4.class, EncoderD2.INSTANCE);
        registryBuilder.register(PayloadV4.class, EncoderC2.INSTANCE);
        registryBuilder.register(PayloadW4.class, EncoderE2.INSTANCE);
        // First reading of ChainBuilderFiveStageC4.INSTANCE runs that class's static five-stage
        // chain before register receives the value.
        registryBuilder.register(ListBindingBase.class, ChainBuilderFiveStageC4.INSTANCE);
        // Each ChainBuilder encoder's encode casts obj to exactly the key class it is registered
        // under here, as with PayloadB4 and ChainBuilderFiveStageB4; changing a key means changing
        // that cast too.
        registryBuilder.register(PayloadB4.class, ChainBuilderFiveStageB4.INSTANCE);
        registryBuilder.register(PayloadK4.class, EncoderU1.INSTANCE);
        registryBuilder.register(PayloadA6.class, EncoderI3.INSTANCE);
        registryBuilder.register(PayloadA4.class, EncoderK1.INSTANCE);
        registryBuilder.register(PayloadZ3.class, EncoderJ1.INSTANCE);
        registryBuilder.register(PayloadD5.class, EncoderK2.INSTANCE);
        registryBuilder.register(PipelineInputF6.class, Pipeline6StageB.INSTANCE);
        registryBuilder.register(PayloadI4.class, Pipeline4StageD.INSTANCE);
        registryBuilder.register(PipelineInputG4.class, Pipeline6Stage.INSTANCE);
        // Pulling in ChainBuilderOneStageE5 registers a single depth-1 state as a side effect.
        registryBuilder.register(PayloadE5.class, ChainBuilderOneStageE5.INSTANCE);
        registryBuilder.register(PayloadX5.class, EncoderF3.INSTANCE);
        registryBuilder.register(PayloadY5.class, EncoderG3.INSTANCE);
        registryBuilder.register(PayloadB5.class, EncoderI2.INSTANCE);
        registryBuilder.register(PayloadE6.class, RootRegistrar.INSTANCE);
        registryBuilder.register(ObvaVexBindingBase.class, EncoderJ2.INSTANCE);
        // The two-stage chains, here and for PayloadD6 below, register their depth-2 state when
        // the class initializes.
        registryBuilder.register(PayloadF5.class, ChainBuilderTwoStageF5.INSTANCE);
        registryBuilder.register(PipelineInputI5.class, Pipeline3Stage.INSTANCE);
        registryBuilder.register(PayloadH5.class, ChainBuilderFiveStageH5.INSTANCE);
        registryBuilder.register(PayloadG5.class, ChainBuilderFiveStageG5.INSTANCE);
        registryBuilder.register(PayloadN5.class, EncoderU2.INSTANCE);
        registryBuilder.register(PayloadO5.class, EncoderV2.INSTANCE);
        registryBuilder.register(PayloadQ5.class, MidChainRegistrar2.INSTANCE);
        registryBuilder.register(PayloadP5.class, MidChainRegistrar.INSTANCE);
        registryBuilder.register(PayloadA5.class, EncoderH2.INSTANCE);
        registryBuilder.register(TableBindingBase.class, ShortChainRegistrar5.INSTANCE);
        registryBuilder.register(EqualityKeyC.class, ShortChainRegistrar6.INSTANCE);
        registryBuilder.register(PayloadT5.class, EncoderB3.INSTANCE);
        registryBuilder.register(PayloadU5.class, EncoderC3.INSTANCE);
        registryBuilder.register(PayloadW5.class, EncoderD3.INSTANCE);
        registryBuilder.register(PayloadV5.class, EncoderE3.INSTANCE);
        registryBuilder.register(PayloadM5.class, Pipeline4StageB.INSTANCE);
        registryBuilder.register(PayloadP4.class, ShortChainRegistrar4.INSTANCE);
        registryBuilder.register(PipelineInputK5.class, NavbarBinding.INSTANCE);
        registryBuilder.register(PipelineInputJ5.class, Pipeline2Stage.INSTANCE);
        registryBuilder.register(PayloadL5.class, EncoderT2.INSTANCE);
        registryBuilder.register(PayloadZ5.class, EncoderH3.INSTANCE);
        registryBuilder.register(PayloadD6.class, ChainBuilderTwoStageD6.INSTANCE);
        registryBuilder.register(PayloadR3.class, EncoderB1.INSTANCE);
        registryBuilder.register(PayloadP3.class, SingleChainRegistrar.INSTANCE);
        registryBuilder.register(PayloadO3.class, ShortChainRegistrar3.INSTANCE);
        registryBuilder.register(PayloadQ3.class, EncoderA1.INSTANCE);
        registryBuilder.register(PayloadT3.class, EncoderD1.INSTANCE);
        registryBuilder.register(PayloadS3.class, ArticleItemBindingBase.INSTANCE);
        registryBuilder.register(PayloadU3.class, EncoderE1.INSTANCE);
        registryBuilder.register(PayloadV3.class, EncoderF1.INSTANCE);
        registryBuilder.register(PayloadW3.class, EncoderG1.INSTANCE);
        registryBuilder.register(PayloadX3.class, EncoderH1.INSTANCE);
        registryBuilder.register(NavbarBaseBinding2.class, EncoderI1.INSTANCE);
        registryBuilder.register(MessageDao.class, GridViewModelBinding.INSTANCE);
        registryBuilder.register(PayloadX.class, EncoderV0.INSTANCE);
        registryBuilder.register(MessageDao2.class, WizardConfig.INSTANCE);
        registryBuilder.register(PayloadN4.class, ShortChainRegistrar.INSTANCE);
        registryBuilder.register(PayloadD4.class, ChainBuilderThreeStageD4.INSTANCE);
        // Keys here are not limited to payload classes; any class can be paired with any encoder
        // singleton.
        registryBuilder.register(ReporterWorker.class, BaseContext.INSTANCE);
        registryBuilder.register(ArticleContext.class, EncoderC0.INSTANCE);
        // ChainBuilderSixStageE4, the deepest chain, runs all six of its stages the first time
        // this line reads its INSTANCE.
        registryBuilder.register(PayloadE4.class, ChainBuilderSixStageE4.INSTANCE);
        registryBuilder.register(PayloadG.class, EncoderD0.INSTANCE);
        registryBuilder.register(EditGroupConversationPropertiesViewModel.class, EncoderE0.INSTANCE);
        registryBuilder.register(StyleState.class, ViewDimens.INSTANCE);
        registryBuilder.register(TagsFieldItem.class, ButtonItem.INSTANCE);
        registryBuilder.register(PayloadI.class, EncoderF0.INSTANCE);
        registryBuilder.register(PayloadH.class, PollBindingBase.INSTANCE);
        registryBuilder.register(BirthdaysMasterBinding.class, ImageStyle.INSTANCE);
        registryBuilder.register(PayloadL.class, BaseTopBarStyle.INSTANCE);
        registryBuilder.register(BaseItemHeaderBinding.class, DetailBaseBinding.INSTANCE);
        // CollectionContext is paired with the encoder whose encode casts to CollectionContext.
        registryBuilder.register(CollectionContext.class, ChainBuilderFiveStageN.INSTANCE);
        registryBuilder.register(PipelineInputU.class, Pipeline3StageB.INSTANCE);
        registryBuilder.register(PipelineInputT.class, Pipeline4StageC.INSTANCE);
        registryBuilder.register(PayloadQ.class, ChainBuilderThreeStageQ.INSTANCE);
        // EqualityKeyA maps to the four-stage chain and Selector, next, to a three-stage one; both
        // chains run on first access.
        registryBuilder.register(EqualityKeyA.class, ChainBuilderFourStageP.INSTANCE);
        registryBuilder.register(Selector.class, ChainBuilderThreeStageS.INSTANCE);
        registryBuilder.register(EqualityKeyB.class, Pipeline4StageA.INSTANCE);
        registryBuilder.register(NavbarBaseBinding.class, EncoderJ3.INSTANCE);
        // EventRecord values, copied from EventRecordBuilder, are encoded by
        // BaseActionBarBinding.INSTANCE.
        registryBuilder.register(EventRecord.class, BaseActionBarBinding.INSTANCE);
        registryBuilder.register(PayloadQ4.class, RootRegistrar2.INSTANCE);
        registryBuilder.register(PayloadN3.class, LongChainRegistrar.INSTANCE);
        registryBuilder.register(PayloadJ4.class, EncoderT1.INSTANCE);
        registryBuilder.register(BaseMagazineDetailBinding.class, ShortChainRegistrar2.INSTANCE);
        // Like the other ChainBuilder singletons, reading this INSTANCE initializes
        // ChainBuilderThreeStageF4, running its three-stage chain.
        registryBuilder.register(PayloadF4.class, ChainBuilderThreeStageF4.INSTANCE);
        registryBuilder.register(PayloadZ4.class, EncoderG2.INSTANCE);
        registryBuilder.register(PayloadY4.class, EncoderF2.INSTANCE);
        // Last registration; after this call the builder has received all 89 pairs.
        registryBuilder.register(PayloadC.class, ArticlesBaseBinding.INSTANCE);
    }
}
