/*
 * Wraps an existing paging DataSource.Factory so that each source it creates is a
 * MixinDataSourceAdapter around the original positional source. On create, the original factory
 * builds the underlying source. The adapter then receives that source, a PositionedListMapper over
 * mapProvider, and countFunction. The mapper reads the insert map each time it is invoked, so
 * insert changes show up in later conversions without rebuilding the factory.
 */
package app.magazine;

import app.insert.Insert;

import app.ui.action.CellItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import kotlin.coroutines.Continuation;

public final class ArticleDataSourceFactory extends DataSource.Factory<Integer, CellItem> {
    /**
     * Suspend-style counting function, passed unchanged to every adapter this factory creates.
     */
    public final Function1<Continuation<? super Integer>, Object> countFunction;
    /**
     * Supplies the current map from inserts to the cells shown for them; read afresh on each
     * mapper invocation.
     */
    public final Function0<Map<Insert, CellItem>> mapProvider;
    /**
     * Original factory whose sources provide the regular cells.
     */
    public final DataSource.Factory<Integer, CellItem> sourceFactory;

    // Turns the insert map into values placed at each insert's position.
    public static final class PositionedListMapper extends Lambda<List<PositionedValue<CellItem>>> implements Function0<List<PositionedValue<CellItem>>> {
        public final Function0<Map<Insert, CellItem>> mapProvider;

        public PositionedListMapper(Function0<? extends Map<Insert, ? extends CellItem>> function0) {
            super(0);
            this.mapProvider = (Function0<Map<Insert, CellItem>>) (Function0) function0;
        }

        @Override
        public List<PositionedValue<CellItem>> invoke() {
            PositionedValue positionedValue;
            // Entries come out in the map's own iteration order; no sorting by position happens
            // here.
            Map<Insert, CellItem> invoke = this.mapProvider.invoke();
            ArrayList arrayList = new ArrayList();
            for (Map.Entry<Insert, CellItem> entry : invoke.entrySet()) {
                Insert key = entry.getKey();
                CellItem value = entry.getValue();
                Integer index = key.getIndex();
                // Inserts without an index are dropped. For example, {A(index 3) to X, B(index
                // null) to Y} yields just [PositionedValue(3, X)].
                if (index == null) {
                    positionedValue = null;
                } else {
                    positionedValue = new PositionedValue(index.intValue(), value);
                }
                if (positionedValue != null) {
                    arrayList.add(positionedValue);
                }
            }
            return arrayList;
        }
    }

    public ArticleDataSourceFactory(DataSource.Factory<Integer, CellItem> dataSourceFactory, Function1<? super Continuation<? super Integer>, ? extends Object> countFunction, Function0<? extends Map<Insert, ? extends CellItem>> function0) {
        super();
        this.sourceFactory = dataSourceFactory;
        this.countFunction = (Function1<Continuation<? super Integer>, Object>) (Function1) countFunction;
        this.mapProvider = (Function0<Map<Insert, CellItem>>) (Function0) function0;
    }

    @Override
    public DataSource<Integer, CellItem> create() {
        // A fresh underlying source is created for every adapter, so each create call wraps its
        // own instance.
        DataSource<Integer, CellItem> dataSource = this.sourceFactory.create();
        Intrinsics.checkNotNullExpressionValue(dataSource, "originalFactory.create()");
        // The underlying source must be a PositionalDataSource, or the cast fails at creation.
        return new MixinDataSourceAdapter((PositionalDataSource<CellItem>) dataSource, new PositionedListMapper(this.mapProvider), this.countFunction);
    }
}
