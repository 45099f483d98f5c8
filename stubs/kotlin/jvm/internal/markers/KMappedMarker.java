// Stand-in for the Kotlin runtime's KMappedMarker (marks a read-only collection or iterator).
package kotlin.jvm.internal.markers;

public interface KMappedMarker {
}
