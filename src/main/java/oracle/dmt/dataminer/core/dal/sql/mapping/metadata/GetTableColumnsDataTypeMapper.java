/*
 * Reads (column name, data type) pairs and keeps only character and NUMBER columns, folding
 * NVARCHAR2 into VARCHAR2. Example: ("TITLE", "NVARCHAR2") becomes ("TITLE", "VARCHAR2"), while
 * ("BORN", "DATE") maps to null. mapAll then removes those null pairs and any pair whose column
 * name is NULL.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.metadata;

import java.sql.ResultSet;
import java.util.List;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.javatools.util.Pair;

public class GetTableColumnsDataTypeMapper extends SqlMapper<Pair<String, String>> {

    @Override
    public List<Pair<String, String>> mapAll(ResultSet set) throws Exception {
        return super.mapAll(set).stream()
            .filter(t -> t != null && t.getFirst() != null)
            .collect(Collectors.toList());
    }

    @Override
    public Pair<String, String> map(ResultSet set) throws Exception {
        String columnName = set.getString(1);
        String type = set.getString(2);
        if ("NVARCHAR2".equals(type) || "VARCHAR2".equals(type)) {
            type = "VARCHAR2";
        }
        else if (!"NUMBER".equals(type)) {
            type = null;
        }

        Pair<String, String> pair = null;
        if (type != null) {
            pair = new Pair<String, String>(columnName, type);
        }
        return pair;
    }
}
