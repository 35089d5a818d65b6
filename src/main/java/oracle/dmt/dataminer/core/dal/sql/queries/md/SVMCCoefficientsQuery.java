/*
 * Builds a query for SVM and AD coefficients whose column list depends on both
 * DbVersionHelper.isDB122Up(dbVersion) and outputType. When isDB122Up holds, rows come from the
 * model's DM$VL view with PARTITION_NAME and REVERSED_COEFFICIENT. In that case a CLASS column is
 * added only for AD_COEFFICIENTS or SVMC_COEFFICIENTS, and getSQLTemplate mirrors that choice by
 * filling a <TARGET_VALUE> marker. Otherwise rows come from DBMS_DATA_MINING.GET_MODEL_DETAILS_SVM
 * joined to each row's attribute_set, always with CLASS and without partition or reversed
 * coefficient.
 */
package oracle.dmt.dataminer.core.dal.sql.queries.md;

import java.util.List;
import java.util.Map;

import oracle.dmt.dataminer.core.model.common.build.RowDiagnosticTableDetails;
import oracle.dmt.dataminer.core.utils.StringUtils;
import oracle.dmt.dataminer.core.utils.db.DbVersionHelper;
import oracle.dmt.dataminer.workflow.xmlschema.ModelDetailType;
import oracle.dmt.dataminer.workflow.xmlschema.RefModelType;
import oracle.javatools.util.Version;

public class SVMCCoefficientsQuery extends ModelDetailsQuery {

	/**
	 * The template spells {$REVERSED_COEFFICIENT} literally, so this constant and the SQL text
	 * must change together.
	 */
	private static final String REVERSED_COEFFICIENT = "REVERSED_COEFFICIENT";

	public SVMCCoefficientsQuery(Version dbVersion, ModelDetailType outputType, List<RefModelType> refModelList,
			Map<String, RowDiagnosticTableDetails> result, boolean viaRegistrationQuery) {
		super(dbVersion, outputType, refModelList, result, viaRegistrationQuery);
	}

	public SVMCCoefficientsQuery(Version dbVersion, ModelDetailType outputType) {
		super(dbVersion, outputType);
	}

	@Override
	protected void initializeColumns() {
			if (DbVersionHelper.isDB122Up(dbVersion)) {

					if (ModelDetailType.AD_COEFFICIENTS.equals(outputType) ||
							ModelDetailType.SVMC_COEFFICIENTS.equals(outputType))
						{
							// AD and SVM classification coefficients carry a class value
							outputColumns = new String[][] { { "MODEL_SCHEMA", "VARCHAR2" },
								{ "MODEL_NAME", "VARCHAR2" },
								{ "PARTITION_NAME", "VARCHAR2" },
								{ "CLASS", "VARCHAR2" },
								{ "ATTRIBUTE_NAME", "VARCHAR2" },
								{ "ATTRIBUTE_SUBNAME", "VARCHAR2" },
								{ "ATTRIBUTE_VALUE", "VARCHAR2" },
								{ "COEFFICIENT", "NUMBER" },
								{ REVERSED_COEFFICIENT, "NUMBER" }
							};
						}

						else {
						// Any other outputType drops CLASS. getSQLTemplate replaces the marker
						// with an empty string in the same case, which keeps column count and
						// order in step.
						outputColumns = new String[][] { { "MODEL_SCHEMA", "VARCHAR2" },
							{ "MODEL_NAME", "VARCHAR2" },
							{ "PARTITION_NAME", "VARCHAR2" },
							{ "ATTRIBUTE_NAME", "VARCHAR2" },
							{ "ATTRIBUTE_SUBNAME", "VARCHAR2" },
							{ "ATTRIBUTE_VALUE", "VARCHAR2" },
							{ "COEFFICIENT", "NUMBER" },
							{ REVERSED_COEFFICIENT, "NUMBER" }
						};
					}
			}
			else {
				// This list has seven columns, matching the seven select items in the else-branch
				// template of getSQLTemplate.
				outputColumns = new String[][] { { "MODEL_SCHEMA", "VARCHAR2" },
						{ "MODEL_NAME", "VARCHAR2" },
						{ "CLASS", "VARCHAR2" },
						{ "ATTRIBUTE_NAME", "VARCHAR2" },
						{ "ATTRIBUTE_SUBNAME", "VARCHAR2" },
						{ "ATTRIBUTE_VALUE", "VARCHAR2" },
						{ "COEFFICIENT", "NUMBER" }
					};
			}
	}

	@Override
	protected String getSQLTemplate() {
		String sql = null;

		if (DbVersionHelper.isDB122Up(dbVersion)) {
			// The <TARGET_VALUE> marker sits between PARTITION_NAME and ATTRIBUTE_NAME, which is
			// where CLASS appears in the column list. It is always replaced below before the text
			// is returned.
			sql = "\n" +
					"   SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_SCHEMA}\",\n" +
					"   CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(128)) as \"{$MODEL_NAME}\",\n" +
					"   PARTITION_NAME as \"{$PARTITION_NAME}\",\n" +
					"<TARGET_VALUE>" +
					"   ATTRIBUTE_NAME as \"{$ATTRIBUTE_NAME}\",\n" +
					"   ATTRIBUTE_SUBNAME as \"{$ATTRIBUTE_SUBNAME}\",\n" +
					"   ATTRIBUTE_VALUE as \"{$ATTRIBUTE_VALUE}\",\n" +
					"   COEFFICIENT as \"{$COEFFICIENT}\",\n" +
					"   REVERSED_COEFFICIENT as \"{$REVERSED_COEFFICIENT}\"\n" +
					"   FROM {$MODEL_SCHEMA_VALUE}.DM$VL{$MODEL_NAME_VALUE}";

			// This is the same outputType test as in initializeColumns; if the two tests diverged,
			// the declared columns would no longer match the selected ones.
			if (ModelDetailType.AD_COEFFICIENTS.equals(outputType) ||
					ModelDetailType.SVMC_COEFFICIENTS.equals(outputType))
				sql = StringUtils.getReplacedString(sql, "<TARGET_VALUE>", "   TARGET_VALUE as \"{$CLASS}\",\n");
			else
				sql = StringUtils.getReplacedString(sql, "<TARGET_VALUE>", "");
		}
		else {
			// TABLE(t.attribute_set) s yields one row per attribute entry of each class row t, so
			// every coefficient carries its class. Names are cast to VARCHAR2(30).
			sql = "\n" +
					"   SELECT CAST('{$MODEL_SCHEMA_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_SCHEMA}\",\n" +
					"   CAST('{$MODEL_NAME_VALUE}' AS VARCHAR2(30)) as \"{$MODEL_NAME}\",  \n" +
					"   t.class as \"{$CLASS}\",\n" +
					"   s.attribute_name as \"{$ATTRIBUTE_NAME}\",\n" +
					"   s.attribute_subname as \"{$ATTRIBUTE_SUBNAME}\",\n" +
					"   s.attribute_value as \"{$ATTRIBUTE_VALUE}\",\n" +
					"   s.coefficient as \"{$COEFFICIENT}\"\n" +
					"   FROM TABLE(dbms_data_mining.get_model_details_svm('{$GET_MODEL_NAME}')) t,\n" +
					"   TABLE(t.attribute_set) s";
		}

		return sql;
	}
}
