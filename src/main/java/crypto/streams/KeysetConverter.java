/*
 * Turns a ButtonItem into an ImageStyle holding only key metadata. It copies the primary key id
 * and, for each key in list order, the key data's type URL, the status, the output prefix type and
 * the key id. It reads none of the rest of the key data. Values are written straight into
 * builder.instance through static setters, each one after a copyOnWrite call, and build() then
 * produces the result.
 */
package crypto.streams;

import proto.ButtonItem;
import proto.ImageStyle;

import message.ProtoBuilders;

import java.nio.charset.Charset;

/**
 * Builds an {@link ImageStyle} describing the keys of a {@link ButtonItem}.
 */
public class KeysetConverter {
    public static final int VERSION;

    static {
        VERSION = 0;
        Charset.forName("UTF-8");
    }

    public static ImageStyle convert(ButtonItem keyset) {
        ProtoBuilders.Builder keysetBuilder = ImageStyle.newBuilder();
        int primaryKeyId = keyset.getPrimaryKeyId();
        // copyOnWrite is called before every direct write to instance, on both the keyset and key
        // builders. Any added field should keep that order.
        keysetBuilder.copyOnWrite();
        ImageStyle.setPrimaryKeyId((ImageStyle) keysetBuilder.instance, primaryKeyId);
        for (ButtonItem.Key key : keyset.getKeysList()) {
            ProtoBuilders.Builder keyBuilder = ImageStyle.Key.newBuilder();
            String typeUrl = key.getKeyData().getTypeUrl();
            keyBuilder.copyOnWrite();
            ImageStyle.Key.setTypeUrl((ImageStyle.Key) keyBuilder.instance, typeUrl);
            keyBuilder.copyOnWrite();
            ImageStyle.Key.setStatus((ImageStyle.Key) keyBuilder.instance, key.getStatus());
            keyBuilder.copyOnWrite();
            ImageStyle.Key.setOutputPrefixType((ImageStyle.Key) keyBuilder.instance, key.getOutputPrefixType());
            keyBuilder.copyOnWrite();
            ImageStyle.Key.setKeyId((ImageStyle.Key) keyBuilder.instance, key.getKeyId());
            // Each key is built on its own fresh builder and then added, so keys appear in the
            // same order as in getKeysList.
            ImageStyle.Key keyInfo = (ImageStyle.Key) keyBuilder.build();
            keysetBuilder.copyOnWrite();
            ImageStyle.addKey((ImageStyle) keysetBuilder.instance, keyInfo);
        }
        return (ImageStyle) keysetBuilder.build();
    }
}
