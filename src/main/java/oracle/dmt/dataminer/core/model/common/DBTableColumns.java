package oracle.dmt.dataminer.core.model.common;

/**
 * Dictionary views that describe table columns.
 */
public enum DBTableColumns {
    ALL_TAB_COLUMNS
}
