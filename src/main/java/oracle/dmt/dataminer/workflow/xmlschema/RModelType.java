package oracle.dmt.dataminer.workflow.xmlschema;

/**
 * The model type of an R extensible model.
 */
public class RModelType extends ModelType {
    /**
     * The R function that gives the model's details.
     */
    public static class DetailFunction {
        /**
         * The output signature of the detail function.
         */
        public static class Output {
            /**
             * A column of the output signature.
             */
            public static class Column {
                private String name;
                private MiningDataType type;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public MiningDataType getType() {
                    return type;
                }

                public void setType(MiningDataType type) {
                    this.type = type;
                }
            }
        }
    }
}
