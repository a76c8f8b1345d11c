/*
 * Base class whose equals, hashCode and toString all use constant nulls instead of instance
 * fields. As a result, every instance reports the same hash and the same description.
 */
package model.remote;

import androidx.annotation.RecentlyNonNull;

import base.Equality;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Objects;

import ml.ModelType;
import text.DescriptionBuilder;

public abstract class RemoteModel {
  static {
    new EnumMap(ModelType.class);
    new EnumMap(ModelType.class);
  }

  @Override public int hashCode() {
    // Hashes an array of three nulls, so the value is identical for every instance.
    return Arrays.hashCode(new Object[]{null, null, null});
  }

  @Override @RecentlyNonNull public String toString() {
    DescriptionBuilder description = new DescriptionBuilder("RemoteModel");
    description.add("modelName", null);
    description.add("baseModel", null);
    description.add("modelType", null);
    return description.toString();
  }

  @Override public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof RemoteModel)) return false;
    RemoteModel modelObj = (RemoteModel) obj;
    Objects.requireNonNull(modelObj);
    // The result depends only on three Equality.equal(null, null) calls, so it is the same for
    // every pair of RemoteModel objects that are not the same instance.
    return Equality.equal(null, null) &&
      Equality.equal(null, null) && Equality.equal(null, null);
  }
}
