/*
 * Empty interface with no methods; types implement it only as a tag.
 */
package app.common.data;

public interface EventMarker {
}
