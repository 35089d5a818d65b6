package oracle.dmt.dataminer.core.model.generated.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import oracle.dmt.dataminer.core.model.ar.Item;
import oracle.dmt.dataminer.core.model.ar.ItemSetStructure;
import oracle.dmt.dataminer.core.model.ar.PredicateRowData;
import oracle.dmt.dataminer.core.model.ar.Rule;
import oracle.dmt.dataminer.core.model.ar.RuleRowData;
import oracle.dmt.dataminer.core.model.clus.ClusteringDetailRow;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.REF;
import oracle.sql.STRUCT;

import org.junit.jupiter.api.Test;

/**
 * Oracle object values (STRUCT, ARRAY, REF) read into the JPub classes and the model classes, and written back.
 * Values are built as Oracle sends them: attributes in the object type's order, numbers as BigDecimal.
 */
class ObjectTypesTest {

    private static BigDecimal n(Object v) {
        return v == null ? null : new BigDecimal(v.toString());
    }

    private static STRUCT predicate(String name, String sub, String op, Object num, String str) {
        return new STRUCT("SYS.DM_PREDICATE", new Object[] { name, sub, op, n(num), str, n(0.6), n(0.9) });
    }

    private static ARRAY predicates(STRUCT... p) {
        return new ARRAY("SYS.DM_PREDICATES", p);
    }

    private static STRUCT rule(int id, ARRAY ant, ARRAY cons, Object sup, Object conf, Object lift, int items) {
        return new STRUCT("SYS.DM_RULE", new Object[] { n(id), ant, cons, n(sup), n(conf), n(lift), null, null, n(items) });
    }

    private static STRUCT cluster(int id, Object dispersion, ARRAY split, ARRAY child, ARRAY centroid, ARRAY histogram,
                                  STRUCT rule) {
        return new STRUCT("SYS.DM_CLUSTER", new Object[] { n(id), "" + id, n(120), n(1), n(2), n(dispersion), split,
                                                           child, centroid, histogram, rule });
    }

    private static ARRAY children(Object... ids) {
        Object[] c = new Object[ids.length];
        for (int i = 0; i < ids.length; i++) {
            c[i] = new STRUCT("SYS.DM_CHILD", new Object[] { n(ids[i]) });
        }
        return new ARRAY("SYS.DM_CHILDREN", c);
    }

    private static String text(PredicateRowData p) {
        return p.getFullAttributeName() + "|" + p.getConditionalOperator() + "|" + p.getValue();
    }

    private static List<String> texts(List<PredicateRowData> p) {
        return p.stream().map(ObjectTypesTest::text).collect(Collectors.toList());
    }

    @Test
    void clusterStructReadsIntoClusteringDetailRow() throws SQLException {
        ARRAY centroids = new ARRAY("SYS.DM_CENTROIDS", new Object[] {
            new STRUCT("SYS.DM_CENTROID", new Object[] { "AGE", null, n(42.5), null, n(16.25) }),
            new STRUCT("SYS.DM_CENTROID", new Object[] { "CUST_GENDER", null, null, "M", null }) });
        ARRAY histograms = new ARRAY("SYS.DM_HISTOGRAMS", new Object[] {
            new STRUCT("SYS.DM_HISTOGRAM_BIN", new Object[] { "AGE", null, n(1), n(35), n(50), "35:50", n(80) }) });
        STRUCT rule = rule(3, predicates(predicate("AGE", null, ">", 35, null), predicate("CUST_GENDER", null, "IN", null, "M")),
                           predicates(predicate("CLUSTER_ID", null, "= ", 3, null)), 0.6, 0.9, null, 3);
        STRUCT value = cluster(3, 0.75, predicates(predicate("AGE", null, ">", 35, null)), children(6, 7), centroids,
                               histograms, rule);

        DmCluster dmCluster = (DmCluster) DmCluster.getORADataFactory().create(value, OracleTypes.STRUCT);
        ClusteringDetailRow row = new ClusteringDetailRow(dmCluster);

        assertEquals(List.of(3, 120, 1, 2), List.of(row.getId(), row.getCount(), row.getParent(), row.getTreeLevel()));
        assertEquals("3", row.getClusterId());
        assertEquals(0.75, row.getDispersion());
        assertEquals(List.of("AGE|>|35"), texts(row.getSplitPredicate()));
        assertEquals(List.of(6, 7), row.getChild());
        assertEquals(List.of("[ Name = AGE, Subname = null, Mean = 42.5, Mode = null, Variance = 16.250000000000]",
                             "[ Name = CUST_GENDER, Subname = null, Mean = null, Mode = M, Variance = null]"),
                     row.getCentroid().stream().map(Object::toString).collect(Collectors.toList()));
        assertEquals("M", row.getCentroid().get(1).getCentroidValue());
        assertEquals(List.of("AGE", 1, 35.0, 50.0, "35:50", 80.0),
                     row.getHistogram().stream().flatMap(h -> List.<Object>of(h.getFullAttributeName(), h.getBinId(),
                         h.getLowerBound(), h.getUpperBound(), h.getLabel(), h.getCount()).stream())
                         .collect(Collectors.toList()));
        RuleRowData r = row.getRule();
        assertEquals(List.of(3, 3), List.of(r.getId(), r.getNumberOfItems()));
        assertEquals(List.of(0.6, 0.9), List.of(r.getSupport(), r.getConfidence()));
        assertNull(r.getLift());
        assertEquals(List.of("AGE|>|35", "CUST_GENDER|IN|M"), texts(r.getAntecedent()));
        assertEquals("CLUSTER_ID|= |3", text(r.getConsequent()));
    }

    @Test
    void leafClusterWithNullsAndEmptyCollections() throws SQLException {
        // a leaf: no split, a child list holding DM_CHILD(NULL), no centroids, no histogram, a rule without predicates
        STRUCT rule = rule(4, null, predicates(), null, null, null, 0);
        STRUCT value = cluster(4, null, null, children(null, 9), new ARRAY("SYS.DM_CENTROIDS", new Object[0]), null, rule);

        ClusteringDetailRow row = new ClusteringDetailRow((DmCluster) DmCluster.getORADataFactory().create(value, 0));

        assertNull(row.getDispersion());
        assertNull(row.getSplitPredicate());
        assertEquals(List.of(), row.getChild(), "reading stops at the first child without id");
        assertEquals(List.of(), row.getCentroid());
        assertNull(row.getHistogram());
        assertEquals(List.of(), row.getRule().getAntecedent());
        assertNull(row.getRule().getConsequent());
        assertNull(row.getRule().getSupport());
        assertNull(DmCluster.getORADataFactory().create(null, OracleTypes.STRUCT));
    }

    @Test
    void associationRuleReadsIntoRuleItems() throws SQLException {
        STRUCT value = rule(12, predicates(predicate("BASKET", "MILK", "= ", 1, null),
                                           predicate("CUST_GENDER", null, "= ", null, "F"),
                                           predicate("BREAD", null, "= ", null, null)),
                            predicates(predicate("AFFINITY_CARD", null, "= ", 0, null)), 0.25, 0.8, 1.6, 4);

        Rule rule = new Rule((DmRule) DmRule.getORADataFactory().create(value, OracleTypes.STRUCT));
        rule.setItemSetStructure(ItemSetStructure.NAME_SUBNAME_VALUE);

        assertEquals(List.of(12, 4), List.of(rule.getId(), rule.getNumberOfItems()));
        assertEquals(List.of(0.25, 0.8, 1.6), List.of(rule.getSupport(), rule.getConfidence(), rule.getLift()));
        assertNull(rule.getAntecedentSupport());
        assertEquals("BASKET.MILK = 1 AND CUST_GENDER = F AND BREAD", rule.getFullAntecedent());
        assertEquals("AFFINITY_CARD", rule.getFullConsequent(), "a value of 0 is not shown");
        assertEquals(0.0, rule.getConsequent().getAttributeNumValue());
    }

    @Test
    void histogramPointsReadFromArrayAndThroughRef() throws SQLException {
        STRUCT first = new STRUCT(OdmrHistogramPoint._SQL_NAME, new Object[] { "CUST_GENDER", "F", null, null, n(40.5) });
        STRUCT second = new STRUCT(OdmrHistogramPoint._SQL_NAME, new Object[] { "CUST_GENDER", "M", "REGION", "East", n(59.5) });
        OdmrHistograms histograms = (OdmrHistograms) OdmrHistograms.getORADataFactory()
            .create(new ARRAY(OdmrHistograms._SQL_NAME, new Object[] { first, second }), OracleTypes.ARRAY);

        OdmrHistogramPoint[] points = histograms.getArray();
        assertEquals(2, points.length);
        assertEquals(List.of("CUST_GENDER", "F", n(40.5)),
                     List.of(points[0].getAttributeName(), points[0].getAttributeValue(), points[0].getAttributePercent()));
        assertEquals(List.of("REGION", "East"),
                     List.of(points[1].getGroupingAttributeName(), points[1].getGroupingAttributeValue()));
        assertSame(points[1], histograms.getElement(1));

        REF ref = new REF(null, first);
        OdmrHistogramPointRef pointRef =
            (OdmrHistogramPointRef) OdmrHistogramPointRef.getORADataFactory().create(ref, OracleTypes.REF);
        assertEquals("F", pointRef.getValue().getAttributeValue());
        pointRef.setValue(new OdmrHistogramPoint("CUST_GENDER", "U", null, null, n(2)));
        assertEquals(OdmrHistogramPoint._SQL_NAME, ref.getSTRUCT().getSQLTypeName());
        assertEquals(List.of("U", n(2)), List.of(pointRef.getValue().getAttributeValue(), pointRef.getValue().getAttributePercent()));
        assertSame(ref, OdmrHistogramPointRef.cast(pointRef).toDatum(null));
        SQLException e = assertThrows(SQLException.class, () -> OdmrHistogramPointRef.cast(points[0]));
        assertTrue(e.getMessage().startsWith("Unable to convert " + OdmrHistogramPoint.class.getName()
                                             + " to OdmrHistogramPointRef"), e.getMessage());
    }

    @Test
    void itemFilterRoundTripsThroughToDatumAndCreate() throws SQLException {
        // the item filters GetRulesQuery binds as SYS.DM_ITEMS, read back the way GetItemSetsMapper reads them
        DmItems filter = new DmItems(new DmItem[] { new DmItem("BASKET", "MILK", n(1), null),
                                                    new DmItem("CUST_GENDER", null, null, "F") });

        ARRAY datum = (ARRAY) filter.toDatum(null);
        assertEquals("SYS.DM_ITEMS", datum.getSQLTypeName());
        STRUCT first = (STRUCT) datum.getArray()[0];
        assertEquals("SYS.DM_ITEM", first.getSQLTypeName());
        assertArrayEquals(new Object[] { "BASKET", "MILK", n(1), null }, first.getAttributes());

        List<Item> items = Item.createItemsFrom((DmItems) DmItems.getORADataFactory().create(datum, OracleTypes.ARRAY));
        assertEquals(List.of("BASKET.MILK=1", "CUST_GENDER=F"),
                     items.stream().map(i -> i.getFullAttributeName() + "=" + i.getValue()).collect(Collectors.toList()));
    }
}
