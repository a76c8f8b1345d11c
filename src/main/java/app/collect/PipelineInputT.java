package app.collect;

public final class PipelineInputT {
    @Override // java.lang.Object
    public final boolean equals(Object object) {
        throw null;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        throw null;
    }
}
