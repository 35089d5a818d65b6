/*
 * Holds an R function as an owner, a name and its script text. It can produce a qualified name of
 * the form owner.name, or just the name when the owner is empty, which toSQLString returns
 * unchanged.
 */
package oracle.dmt.dataminer.core.model.extensible.r;

import oracle.dmt.dataminer.core.utils.StringUtils;

/**
 * a class representing an R function
 */
public class RFunction {
    private String name;
    private String owner;
    private String script;

    /**
     * Starts every field as an empty string rather than null.
     */
    public RFunction() {
        owner = "";
        name = "";
        script = "";
    }

    /**
     * Uses an empty owner, so getQualifiedName returns the bare name.
     */
    public RFunction(String name, String script) {
        this("", name, script);
    }
    
    public RFunction(String owner, String name, String script) {
        this.owner = owner;
        this.name = name;
        this.script = script;
    }
    
    /**
     * With owner "" or null this gives the bare name "f", and with owner "U" and name "f" it gives
     * "U.f".
     */
    public String getQualifiedName() {
    	return StringUtils.isEmpty(owner) ? name : String.format("%s.%s", owner, name);
    }
    
    /**
     * Returns only the bare name, even when an owner is set.
     */
    @Override
    public String toString() {
        return name;
    }

    public String toSQLString() {
        return getQualifiedName();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setScript(String scriptContent) {
        this.script = scriptContent;
    }

    public String getScript() {
        return script;
    }
}
