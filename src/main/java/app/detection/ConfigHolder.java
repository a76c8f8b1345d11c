/*
 * Holds six values copied once from a ConfigHolderBuilder into final fields. Each builder field is
 * cast to its declared type, so a builder field of another type throws ClassCastException at
 * construction.
 */
package app.detection;

public final class ConfigHolder {

	public final HeaderInfo header;
	public final EventKey metadata;
	public final Boolean enabled;
	public final MetadataInfo options;
	public final TimingInfo timing;
	public final BaseActionBarBinding extras;

	public ConfigHolder(ConfigHolderBuilder builder) {
		this.header = (HeaderInfo) builder.header;
		this.metadata = (EventKey) builder.metadata;
		this.enabled = (Boolean) builder.enabled;
		this.options = (MetadataInfo) builder.options;
		this.timing = (TimingInfo) builder.timing;
		this.extras = (BaseActionBarBinding) builder.extras;
		return;
	}
}
