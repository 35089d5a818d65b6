/*
 * Maps one pairwise dependency row into an AttributeDependency. It either keeps both attribute
 * names or, when only one attribute's dependencies are shown, keeps just the partner of the
 * configured attribute. The dependency value is copied in each case.
 */
package oracle.dmt.dataminer.core.dal.sql.mapping.cf;

import java.sql.ResultSet;

import oracle.dmt.dataminer.core.dal.sql.SqlMapper;
import oracle.dmt.dataminer.core.model.cf.AttributeDependency;

public class GetDependencyMapper extends SqlMapper<AttributeDependency> {

    private boolean showAllColumns;
    private String attributeName;

    public GetDependencyMapper(String attributeName, boolean showAllColumns){
        this.showAllColumns=showAllColumns;
        this.attributeName = attributeName;
    }

    @Override
    public AttributeDependency map(ResultSet rs) throws Exception {
        AttributeDependency attrDependency = new AttributeDependency();
        String attribteName1 = rs.getString("ATTRIBUTE_NAME_1");
        String attribteName2 = rs.getString("ATTRIBUTE_NAME_2");

        // Outside show-all mode the configured attribute may sit in either column, and the other
        // name always goes into attributeName2; with attributeName "AGE", both ("INCOME","AGE")
        // and ("AGE","INCOME") store "INCOME". attributeName must be non-null here or equals
        // throws.
        if(showAllColumns){
            attrDependency.setAttributeName1(attribteName1);
            attrDependency.setAttributeName2(attribteName2);
        }else if(attributeName.equals(attribteName2)){
            attrDependency.setAttributeName2(attribteName1);
        }else{
            attrDependency.setAttributeName2(attribteName2);
        }
        // getDouble returns 0.0 when the column is SQL NULL.
        attrDependency.setDependency(rs.getDouble("DEPENDENCY_VALUE"));

        return attrDependency;
    }
}
