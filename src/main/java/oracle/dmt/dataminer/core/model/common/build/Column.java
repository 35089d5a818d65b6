package oracle.dmt.dataminer.core.model.common.build;

public class Column {
    private String columnName;
    private String dataType;
    private String dataLength;
    private String value;

    //when set, toString shows the value instead of the column name
    private boolean displayValue;

    public Column() 
    { }

    public Column(String columnName, String dataType, String value) {
        this.columnName = columnName;
        this.dataType = dataType;
        this.value = value;
    }

    /**
     * Only this constructor sets dataLength; in the others it stays null.
     */
    public Column(String columnName, String dataType, String value, String maxLength) {
        this.dataLength = maxLength;
        this.columnName = columnName;
        this.dataType = dataType;
        this.value = value;
    }
    
    /**
     * All other constructors leave displayValue false, so toString shows the column name.
     */
    public Column(String columnName, String dataType, String value, boolean displayValue) {
        this(columnName, dataType,value);
        this.displayValue = displayValue;
    }
    
    /**
     * @return the columnName
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * @param columnName the columnName to set
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * @return the dataType
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * @param dataType the dataType to set
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * @return the dataLength
     */
    public String getDataLength() {
        return dataLength;
    }

    /**
     * @param dataLength the dataLength to set
     */
    public void setDataLength(String dataLength) {
        this.dataLength = dataLength;
    }
    
    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param maxValue the value to set
     */
    public void setValue(String maxValue) {
        this.value = maxValue;
    }  

    /**
     * Matching ignores case but needs the exact type name: "varchar2" returns true, while
     * "VARCHAR2(20)" returns false. A null dataType throws NullPointerException.
     */
    public boolean isStringDataType() {
        switch (dataType.toUpperCase()){
            case "CHAR":
            case "CLOB":
            case "NCHAR":
            case "NVARCHAR2":
            case "VARCHAR":
            case "VARCHAR2":
            case "TEXT":
                return true;                
        }
                
        return false;
    }
    
    @Override
    public String toString() {
        return displayValue ? this.value : this.columnName;
    }
}
