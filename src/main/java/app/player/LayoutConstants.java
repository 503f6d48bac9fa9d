/*
 * Grid-interval constants; every SPAN_INTERVAL-th item spans a full grid row.
 */
package app.player;

public abstract class LayoutConstants {

    public static int SPAN_INTERVAL = 11;
    public static int LIST_INTERVAL = 13;

}
