/*
 * Wraps calls to the ODMRSYS ODMR_WORKFLOW PL/SQL package as Java methods, each running an
 * anonymous BEGIN...END block through an OracleCallableStatement. Every call method gets its
 * connection from getConnection, which returns the held connection or, failing that, pulls one
 * from the DataSource and keeps it. A caller must therefore supply a connection or a DataSource
 * before the first call. Java nulls are bound as typed SQL NULLs, and IN OUT values travel in
 * one-element arrays whose slot 0 is sent in and then overwritten with what the server returns. On
 * an SQLException a call is run a second time only when a DataSource is set, and if that attempt
 * also fails, the first attempt's exception is the one rethrown.
 */
package oracle.dmt.dataminer.core.model.generated.server;

public class OdmrWorkflow {
    /**
     * Connection used by every call method. It is set directly by setConnection or the Connection
     * constructor, or filled lazily by getConnection from __dataSource. release clears it, and so
     * does closeConnection, but only while a DataSource is set.
     */
    protected java.sql.Connection __onn = null;
    /**
     * Source of connections. When non-null it also switches on the single retry in each call
     * method and lets closeConnection close the held connection.
     */
    protected javax.sql.DataSource __dataSource = null;
    
    /* Sets the DataSource to obtain connections from.
     * Any previously held connection and DataSource references are released first.
     */
    public void setDataSource(javax.sql.DataSource newDataSource) throws java.sql.SQLException
    {
      // Runs before the assignment so that any connection taken from an earlier DataSource is
      // dropped. The next getConnection then draws a fresh connection from newDataSource instead
      // of reusing the old one.
      release();
      __dataSource = newDataSource;
    }
    
    /* Looks up a DataSource through JNDI under "java:comp/env/" and uses it
     * as the DataSource of this object.
     */
    public void setDataSourceLocation(String location) throws java.sql.SQLException
    {
      // Any failure in this block is caught below and turned into one SQLException whose message
      // names the location. This covers the naming classes being absent, the lookup throwing, or
      // the bound object not being a DataSource.
      try
      {
        // We use reflection so as to avoid a compile-time dependency on
        // the javax.naming classes.
        Class initialContextClass = Class.forName("javax.naming.InitialContext");
        // A new InitialContext with the default environment is built on every call, and nothing
        // keeps it after the lookup.
        Object initialContext = initialContextClass.newInstance();
        // The lookup(String) method is found by reflection and invoked below with the prefixed
        // name. For example, a location of jdbc/Mining is looked up as java:comp/env/jdbc/Mining.
        java.lang.reflect.Method lookupMethod = initialContextClass.getMethod("lookup", new Class[] {String.class});
        // Lookup the beans data source, e.g. "java:comp/env/oracle.DataSource"
        javax.sql.DataSource newDataSource = (javax.sql.DataSource)lookupMethod.invoke(initialContext, 
                                  new Object[] {"java:comp/env/"+location});
        // Goes through setDataSource, so any connection held before this lookup is dropped along
        // with the old DataSource.
        setDataSource(newDataSource);
      }
      catch (Exception e)
      {
        // Throw a SQLException...
        throw new java.sql.SQLException("Error initializing DataSource at "+location+": "+e.getMessage());
      }
    }
    /* Gets the Database Connection.
     * If no connection is held yet and a DataSource is set, the connection
     * is obtained from the DataSource and kept for later calls.
     */
    public java.sql.Connection getConnection() throws java.sql.SQLException
    {
      // A held connection wins over the DataSource. After setConnection, the DataSource is not
      // consulted again until release or closeConnection clears the field.
      if (__onn!=null) return __onn;
      // With neither a held connection nor a DataSource this returns null. The call methods then
      // throw a NullPointerException at prepareCall, which is not an SQLException, so their retry
      // logic never runs.
      if (__dataSource!=null) __onn = __dataSource.getConnection();
      return __onn;
    }
    
    /* Drops the references to the connection and the DataSource.
     * The connection itself is not closed.
     */
    public void release() throws java.sql.SQLException
    {
      // Cleanup DataSource
      __onn = null;
      // Both fields are nulled without closing anything. A caller that wants the connection closed
      // must call closeConnection first, because closeConnection does nothing once __dataSource is
      // null.
      __dataSource = null;
    }
    
    /** Closes the database connection, if one has been obtained
     * using a DataSource
     */
    public void closeConnection()
    {
      // Acts only in DataSource mode. A connection given through setConnection or the Connection
      // constructor while no DataSource is set stays open and stays held, and is left for its
      // owner to close.
      if (__dataSource!=null)
      {
        // A failing close is swallowed, and the field is still cleared below. The next
        // getConnection therefore fetches a new connection from the DataSource either way.
        try
        {
            // Close Database Connection
            if (__onn!=null) __onn.close();          
        }
        catch (java.sql.SQLException e)
        {
        }
        __onn = null;
      }
    }
    
    /** Assigns a Connection object to this object.
     * The Connection assigned will be used by the calls of this object.
     */
    public void setConnection(java.sql.Connection newConn) throws java.sql.SQLException
    {
      // __dataSource is left unchanged. If one is set, the retry path still applies to calls on
      // this connection, and closeConnection would close this supplied connection too.
      __onn = newConn;
    }
    
    /* Constructs the object without a connection
     */
    public OdmrWorkflow() throws java.sql.SQLException
    {
    }
    
    /* Constructs the object using the specified connection
     */
    public OdmrWorkflow(java.sql.Connection sharedConnection) throws java.sql.SQLException
    {
        // The shared connection is stored as given. With no DataSource, the call methods never
        // retry and closeConnection leaves this connection open.
        __onn = sharedConnection;
    }
    /* Constructs the object using a DataSource.
     * The Connection obtained from the DataSource will be used
     * by the calls of this object.
     */
    public OdmrWorkflow(javax.sql.DataSource newDataSource) throws java.sql.SQLException
    {
      // No connection is taken here; the first call method obtains one lazily through
      // getConnection.
      __dataSource = newDataSource;
    }
	
	/**
	 * Calls the WF_LOAD function for one workflow and returns the CLOB it yields.
	 * OPERATION_MODE_OUT and LAST_MODIFIED are one-element holders: slot 0 is sent as the value of
	 * bind 3 or bind 4, then replaced with what the procedure leaves there. Both arrays must
	 * therefore be non-null with at least one element, or the method throws before execution. The
	 * method returns normally only if the first attempt or the single retry succeeds.
	 */
	public oracle.sql.CLOB wfLoad(java.math.BigDecimal WORKFLOW_ID,String[] OPERATION_MODE_OUT,java.sql.Timestamp[] LAST_MODIFIED) throws java.sql.SQLException
	{
	// Filled from bind 1 by whichever attempt succeeds. Any exception leaves the method before
	// this value is returned.
	oracle.sql.CLOB __result = null;
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            // Bind 1 receives the function's return value, so WF_LOAD's own arguments start at
            // bind 2. In DataSource mode, this is where the first connection may be fetched.
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := ODMRSYS.\"ODMR_WORKFLOW\".WF_LOAD(:2 ,:3 ,:4 ); END;");

			  // Register OUT parameters

					// Register out parameter
					stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.CLOB);

				// A null id is sent as a NUMERIC NULL rather than skipped, because every
				// placeholder in the block must be bound before execution.
				if (WORKFLOW_ID==null)
				  stmt.setNull(2,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(2, WORKFLOW_ID);

					// Bind 3 is both registered as an output and given an input value, which makes
					// it an IN OUT argument. The registration and the setter must use the same
					// index.
					stmt.registerOutParameter (3,java.sql.Types.CHAR);

				if (OPERATION_MODE_OUT[0]==null)
				{
				  stmt.setNull(3,java.sql.Types.CHAR);
				}
				else
				  stmt.setString(3, OPERATION_MODE_OUT[0]);

					stmt.registerOutParameter (4,java.sql.Types.TIMESTAMP);

				// When slot 0 is null, a TIMESTAMP-typed NULL goes in. Whatever the procedure
				// assigns comes back through getTimestamp after execution.
				if (LAST_MODIFIED[0]==null)
				{
				  stmt.setNull(4,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(4, LAST_MODIFIED[0]);

			// Execute statement
			stmt.executeUpdate();
			// Postprocessing

				{
				  // Read by the index registered for the return value. The CLOB reference is
				  // handed to the caller, and closing the statement afterwards does not clear this
				  // Java reference.
				  __result = ((oracle.jdbc.OracleCallableStatement)stmt).getCLOB(1);
				}

				// Slot 0 is overwritten even when the procedure sets the argument to NULL, so the
				// caller's earlier value is not kept.
				OPERATION_MODE_OUT[0] = ((oracle.jdbc.OracleCallableStatement)stmt).getString(3);

				LAST_MODIFIED[0] = ((oracle.jdbc.OracleCallableStatement)stmt).getTimestamp(4);

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // The failed statement is closed first. If that close throws, or if no DataSource is
             // set, control passes to the inner catch below. That catch closes the statement again
             // and then rethrows ee, the first attempt's exception, unless the second close itself
             // throws.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := ODMRSYS.\"ODMR_WORKFLOW\".WF_LOAD(:2 ,:3 ,:4 ); END;");
				// register outparameters
				   stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.CLOB);

				// The retry repeats the same binding order on a new statement. getConnection
				// returns the still-held connection, since nothing on this path clears __onn.
				if (WORKFLOW_ID==null)
				  stmt.setNull(2,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(2, WORKFLOW_ID);

					stmt.registerOutParameter (3,java.sql.Types.CHAR);

				// Slot 0 is read again here. If the first attempt failed after writing
				// OPERATION_MODE_OUT[0] but before reading the timestamp, the retry sends that
				// returned value, not the caller's original one.
				if (OPERATION_MODE_OUT[0]==null)
				{
				  stmt.setNull(3,java.sql.Types.CHAR);
				}
				else
				  stmt.setString(3, OPERATION_MODE_OUT[0]);

					stmt.registerOutParameter (4,java.sql.Types.TIMESTAMP);

				if (LAST_MODIFIED[0]==null)
				{
				  stmt.setNull(4,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(4, LAST_MODIFIED[0]);

            // A failure here goes to the inner catch, so the caller sees ee from the first attempt
            // rather than this second exception.
            stmt.executeUpdate();
			// Postprocessing

				{
				  __result = ((oracle.jdbc.OracleCallableStatement)stmt).getCLOB(1);
				}

				OPERATION_MODE_OUT[0] = ((oracle.jdbc.OracleCallableStatement)stmt).getString(3);

				LAST_MODIFIED[0] = ((oracle.jdbc.OracleCallableStatement)stmt).getTimestamp(4);

				// Close errors after a successful retry are ignored, so the method still returns
				// the retry's result.
				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           // This close is not wrapped, so an exception thrown by it propagates in place of
	           // ee.
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	// Null when WF_LOAD returned NULL. Reaching this line means one of the two attempts succeeded.
	return __result;
	}
	
	/**
	 * Runs WF_DELETE for one workflow id. There are no output binds, so success shows only as the
	 * absence of an exception.
	 */
	public void wfDelete(java.math.BigDecimal WORKFLOW_ID) throws java.sql.SQLException
	{
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            // The block has no leading ":1 :=" because it calls a procedure, so the single
            // placeholder is the id itself.
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_DELETE(:1 ); END;");

			// NO register of OUT parameters

				if (WORKFLOW_ID==null)
				  stmt.setNull(1,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(1, WORKFLOW_ID);

			// Execute statement
			stmt.executeUpdate();
			// NO Postprocessing

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // Uses the same close-then-check sequence as wfLoad. Without a DataSource, the throw
             // below is caught by the inner catch, which rethrows ee.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_DELETE(:1 ); END;");

				// Binds are set again on the new statement, because parameter values belong to the
				// closed statement and do not carry over.
				if (WORKFLOW_ID==null)
				  stmt.setNull(1,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(1, WORKFLOW_ID);

            // There is no output to read on retry; only whether this execution throws matters.
            stmt.executeUpdate();
			// NO Postprocessing

				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           // ee is rethrown afterwards so the caller sees the first attempt's error.
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	}
	
	/**
	 * Calls WF_RENAME with the workflow id, the old name and the new name, in that bind order;
	 * nothing is returned. Java nulls for any argument are sent as SQL NULLs rather than rejected
	 * here.
	 */
	public void wfRename(java.math.BigDecimal WORKFLOW_ID,String OLD_NAME,String NEW_NAME) throws java.sql.SQLException
	{
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_RENAME(:1 ,:2 ,:3 ); END;");

			// NO register of OUT parameters

				if (WORKFLOW_ID==null)
				  stmt.setNull(1,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(1, WORKFLOW_ID);

				// A null old name is bound as a VARCHAR NULL, so WF_RENAME receives NULL instead
				// of the call failing on the Java side.
				if (OLD_NAME==null)
				{
				  stmt.setNull(2,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(2, OLD_NAME);

				// NEW_NAME must stay on bind 3. Swapping the two name arguments would pass them to
				// the procedure in the opposite order with no error from this method.
				if (NEW_NAME==null)
				{
				  stmt.setNull(3,java.sql.Types.CHAR);
				}
				else
				  stmt.setString(3, NEW_NAME);

			// Execute statement
			stmt.executeUpdate();
			// NO Postprocessing

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // The retry shares the connection and exception handling of the other call methods.
             // Only a set DataSource lets it proceed past the next line.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_RENAME(:1 ,:2 ,:3 ); END;");

				if (WORKFLOW_ID==null)
				  stmt.setNull(1,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(1, WORKFLOW_ID);

				if (OLD_NAME==null)
				{
				  stmt.setNull(2,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(2, OLD_NAME);

				if (NEW_NAME==null)
				{
				  stmt.setNull(3,java.sql.Types.CHAR);
				}
				else
				  stmt.setString(3, NEW_NAME);

            // If this second execution fails, the first attempt's exception is what the caller
            // receives.
            stmt.executeUpdate();
			// NO Postprocessing

				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	}
	
	/**
	 * Calls WF_UNLOCK and returns its answer as a Java boolean. The block passes the PL/SQL result
	 * through SYS.SQLJUTL.BOOL2INT, so an integer rather than a PL/SQL BOOLEAN is bound to :1 and
	 * registered as BIT.
	 */
	public boolean wfUnlock(java.math.BigDecimal WORKFLOW_ID) throws java.sql.SQLException
	{
	// Defaults to false and is overwritten only after a successful execution.
	boolean __result = false;
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := SYS.SQLJUTL.BOOL2INT(ODMRSYS.\"ODMR_WORKFLOW\".WF_UNLOCK(:2 )); END;");

			  // Register OUT parameters

					// Register out parameter
					stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.BIT);

				// The workflow id becomes bind 2 because bind 1 holds the converted return value.
				if (WORKFLOW_ID==null)
				  stmt.setNull(2,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(2, WORKFLOW_ID);

			// Execute statement
			stmt.executeUpdate();
			// Postprocessing

				{
				  // getBoolean reads the integer from BOOL2INT, giving true for 1 and false for 0.
				  // A SQL NULL also reads as false, as JDBC specifies.
				  __result = stmt.getBoolean(1);
				}

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // The retry mirrors the first attempt, including the BIT registration for bind 1.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := SYS.SQLJUTL.BOOL2INT(ODMRSYS.\"ODMR_WORKFLOW\".WF_UNLOCK(:2 )); END;");
				// register outparameters
				   stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.BIT);

				if (WORKFLOW_ID==null)
				  stmt.setNull(2,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(2, WORKFLOW_ID);

            stmt.executeUpdate();
			// Postprocessing

				{
				  // If only the retry succeeds, its answer replaces the false default.
				  __result = stmt.getBoolean(1);
				}

				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	// Returns the unlock result from whichever attempt succeeded.
	return __result;
	}
	
	/**
	 * Calls WF_GET_ALL_MODELS and places the returned ODMRSYS.ODMR_OBJECT_NAMES collection into
	 * MODEL_LIST[0]. Slot 0 is also sent in, so the bind is IN OUT. The array must be non-null
	 * with at least one element.
	 */
	public void wfGetAllModels(oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames[] MODEL_LIST) throws java.sql.SQLException
	{
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            // The procedure has a single collection argument, so the block binds only :1.
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_GET_ALL_MODELS(:1 ); END;");

			// Register OUT parameters

					stmt.registerOutParameter(1,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");

				// A NULL collection needs the SQL type name as well as Types.ARRAY so the driver
				// can describe it. The name matches the one used in the registration just above.
				if (MODEL_LIST[0]==null)
				  stmt.setNull(1,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");
				else
				  stmt.setORAData(1, MODEL_LIST[0]);

			// Execute statement
			stmt.executeUpdate();
			// Postprocessing

				{
				  // The Java object is built by OdmrObjectNames' ORAData factory, the counterpart
				  // of the registered type name. The cast narrows the ORAData the driver returns.
				  MODEL_LIST[0] = (oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames)stmt.getORAData(1,oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames.getORADataFactory());
				}

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // On retry the statement is rebuilt from scratch: registration, binding and execution
             // all happen again.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_GET_ALL_MODELS(:1 ); END;");
				// register outparameters
				   stmt.registerOutParameter (1,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");

				// The retry always sends the caller's original value, because on the first attempt
				// slot 0 is written only as the final step before the guarded close.
				if (MODEL_LIST[0]==null)
				  stmt.setNull(1,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");
				else
				  stmt.setORAData(1, MODEL_LIST[0]);

            stmt.executeUpdate();
			// Postprocessing

				{
				  // Replaces slot 0 with the collection from the successful retry.
				  MODEL_LIST[0] = (oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames)stmt.getORAData(1,oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames.getORADataFactory());
				}

				// The statement is closed with errors ignored, as after the first attempt.
				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	}
	
	/**
	 * Calls WF_SAVE to store a workflow document under an id, together with a save comment and a
	 * deliverable name. Only LAST_MODIFIED comes back, through its one-element holder, which must
	 * be non-null with at least one element.
	 */
	public void wfSave(java.math.BigDecimal WORKFLOW_ID,oracle.xdb.XMLType WORKFLOW,java.sql.Timestamp[] LAST_MODIFIED,String SAVE_COMMENT,String DELIVERABLE_NAME) throws java.sql.SQLException
	{
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            // WF_SAVE is a procedure, so binds 1 to 5 map directly to its five arguments in Java
            // parameter order.
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_SAVE(:1 ,:2 ,:3 ,:4 ,:5 ); END;");

				// A null id is bound as a NUMERIC NULL.
				if (WORKFLOW_ID==null)
				  stmt.setNull(1,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(1, WORKFLOW_ID);

				// The XMLType value is bound through setORAData. A null document needs the OPAQUE
				// type together with the SYS.XMLTYPE name, so the driver knows which opaque type
				// the NULL stands for.
				if (WORKFLOW==null)
				  stmt.setNull(2,oracle.jdbc.OracleTypes.OPAQUE,"SYS.XMLTYPE");
				else
				  stmt.setORAData(2, WORKFLOW);

					// Bind 3 is IN OUT: slot 0 is sent in, and the server's timestamp replaces it
					// after execution.
					stmt.registerOutParameter (3,java.sql.Types.TIMESTAMP);

				if (LAST_MODIFIED[0]==null)
				{
				  stmt.setNull(3,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(3, LAST_MODIFIED[0]);

				// Null text arguments for bind 4 and bind 5 are both sent as CHAR-typed NULLs.
				if (SAVE_COMMENT==null)
				{
				  stmt.setNull(4,java.sql.Types.CHAR);
				}
				else
				  stmt.setString(4, SAVE_COMMENT);

				if (DELIVERABLE_NAME==null)
				{
				  stmt.setNull(5,java.sql.Types.CHAR);
				}
				else
				  stmt.setString(5, DELIVERABLE_NAME);

			// Execute statement
			stmt.executeUpdate();
			// Postprocessing

				{
				  // Written only after executeUpdate returns. After a failed first attempt, the
				  // slot still holds the value sent in, and the retry sends that same value.
				  LAST_MODIFIED[0] = ((oracle.jdbc.OracleCallableStatement)stmt).getTimestamp(3);
				}

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // The retry path is entered only in DataSource mode; otherwise the first exception is
             // rethrown through the inner catch.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_SAVE(:1 ,:2 ,:3 ,:4 ,:5 ); END;");

				if (WORKFLOW_ID==null)
				  stmt.setNull(1,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(1, WORKFLOW_ID);

				// The XMLType bind is rebuilt the same way, including the typed OPAQUE NULL.
				if (WORKFLOW==null)
				  stmt.setNull(2,oracle.jdbc.OracleTypes.OPAQUE,"SYS.XMLTYPE");
				else
				  stmt.setORAData(2, WORKFLOW);

					stmt.registerOutParameter (3,java.sql.Types.TIMESTAMP);

				// Slot 0 is unchanged since the first attempt, as explained above, so the retry
				// sends the caller's timestamp again.
				if (LAST_MODIFIED[0]==null)
				{
				  stmt.setNull(3,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(3, LAST_MODIFIED[0]);

				if (SAVE_COMMENT==null)
				{
				  stmt.setNull(4,java.sql.Types.CHAR);
				}
				else
				  stmt.setString(4, SAVE_COMMENT);

				if (DELIVERABLE_NAME==null)
				{
				  stmt.setNull(5,java.sql.Types.CHAR);
				}
				else
				  stmt.setString(5, DELIVERABLE_NAME);

            // If this second execution fails, the caller gets the first attempt's exception.
            stmt.executeUpdate();
			// Postprocessing

				{
				  // The timestamp from the successful retry replaces slot 0.
				  LAST_MODIFIED[0] = ((oracle.jdbc.OracleCallableStatement)stmt).getTimestamp(3);
				}

				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	}
	
	/**
	 * Calls WF_GET_NODE_CONTENT with a node type, workflow id, node id and version, and returns
	 * the CLOB it yields. All four arguments are inputs only, so no holder arrays are involved.
	 */
	public oracle.sql.CLOB wfGetNodeContent(String NODE_TYPE,java.math.BigDecimal WORKFLOW_ID,java.math.BigDecimal NODE_ID,java.math.BigDecimal VERSION) throws java.sql.SQLException
	{
	// Stays null unless an attempt succeeds; a NULL from the function also leaves it null.
	oracle.sql.CLOB __result = null;
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            // The arguments occupy binds 2 to 5, because bind 1 receives the function result.
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := ODMRSYS.\"ODMR_WORKFLOW\".WF_GET_NODE_CONTENT(:2 ,:3 ,:4 ,:5 ); END;");

			// Register OUT parameters

					// Register out parameter
					stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.CLOB);

				// A null NODE_TYPE is bound as a VARCHAR NULL.
				if (NODE_TYPE==null)
				{
				  stmt.setNull(2,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(2, NODE_TYPE);

				if (WORKFLOW_ID==null)
				  stmt.setNull(3,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(3, WORKFLOW_ID);

				// Each numeric argument is bound independently, so any of the three may be NULL.
				if (NODE_ID==null)
				  stmt.setNull(4,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(4, NODE_ID);

				// A null VERSION is passed as a NUMERIC NULL; how that is treated is up to
				// WF_GET_NODE_CONTENT.
				if (VERSION==null)
				  stmt.setNull(5,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(5, VERSION);

			// Execute statement
			stmt.executeUpdate();
			// Postprocessing

				{
				  // The CLOB is read from bind 1 after execution and handed to the caller.
				  __result = ((oracle.jdbc.OracleCallableStatement)stmt).getCLOB(1);
				}

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // The retry is allowed only in DataSource mode and runs on the connection
             // getConnection still holds.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := ODMRSYS.\"ODMR_WORKFLOW\".WF_GET_NODE_CONTENT(:2 ,:3 ,:4 ,:5 ); END;");
				// register outparameters
				   stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.CLOB);

				// Rebinds every argument, because the new statement starts with no parameter
				// values.
				if (NODE_TYPE==null)
				{
				  stmt.setNull(2,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(2, NODE_TYPE);

				if (WORKFLOW_ID==null)
				  stmt.setNull(3,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(3, WORKFLOW_ID);

				if (NODE_ID==null)
				  stmt.setNull(4,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(4, NODE_ID);

				if (VERSION==null)
				  stmt.setNull(5,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(5, VERSION);

            stmt.executeUpdate();
			// Postprocessing

				{
				  // The retry's CLOB replaces the still-null result.
				  __result = ((oracle.jdbc.OracleCallableStatement)stmt).getCLOB(1);
				}

				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	// Returns the CLOB from whichever attempt succeeded, possibly null.
	return __result;
	}
	
	/**
	 * Calls WF_CREATE with a folder id, a workflow name and a save comment. It returns the NUMBER
	 * the function yields as a BigDecimal and writes the server's timestamp into LAST_MODIFIED[0],
	 * which must exist.
	 */
	public java.math.BigDecimal wfCreate(java.math.BigDecimal FOLDER_ID,String WORKFLOW_NAME,String SAVE_COMMENT,java.sql.Timestamp[] LAST_MODIFIED) throws java.sql.SQLException
	{
	// Holds the function's NUMBER result once an attempt has succeeded.
	java.math.BigDecimal __result = null;
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            // Bind 1 receives the function result, so the four arguments sit at binds 2 to 5.
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := ODMRSYS.\"ODMR_WORKFLOW\".WF_CREATE(:2 ,:3 ,:4 ,:5 ); END;");

			  // Register OUT parameters

					// Register out parameter
					stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.NUMERIC);

				// A null folder id is bound as a NUMERIC NULL.
				if (FOLDER_ID==null)
				  stmt.setNull(2,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(2, FOLDER_ID);

				// Both text arguments use VARCHAR-typed NULLs when absent.
				if (WORKFLOW_NAME==null)
				{
				  stmt.setNull(3,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(3, WORKFLOW_NAME);

				if (SAVE_COMMENT==null)
				{
				  stmt.setNull(4,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(4, SAVE_COMMENT);

					// Bind 5 is IN OUT: slot 0 is sent in and replaced after execution.
					stmt.registerOutParameter (5,java.sql.Types.TIMESTAMP);

				if (LAST_MODIFIED[0]==null)
				{
				  stmt.setNull(5,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(5, LAST_MODIFIED[0]);

			// Execute statement
			stmt.executeUpdate();
			// Postprocessing

				{
				  // getBigDecimal keeps the NUMBER without conversion to a binary floating type,
				  // and returns null if the function returned NULL.
				  __result = ((oracle.jdbc.OracleCallableStatement)stmt).getBigDecimal(1);
				}

				// Read after the return value. If this read throws, __result is already set, but
				// the retry overwrites it. LAST_MODIFIED[0] is still the caller's value when it is
				// sent again.
				LAST_MODIFIED[0] = ((oracle.jdbc.OracleCallableStatement)stmt).getTimestamp(5);

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // The retry follows the same rules as in the other call methods.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := ODMRSYS.\"ODMR_WORKFLOW\".WF_CREATE(:2 ,:3 ,:4 ,:5 ); END;");
				// register outparameters
				   stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.NUMERIC);

				if (FOLDER_ID==null)
				  stmt.setNull(2,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(2, FOLDER_ID);

				if (WORKFLOW_NAME==null)
				{
				  stmt.setNull(3,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(3, WORKFLOW_NAME);

				if (SAVE_COMMENT==null)
				{
				  stmt.setNull(4,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(4, SAVE_COMMENT);

					stmt.registerOutParameter (5,java.sql.Types.TIMESTAMP);

				// The timestamp slot is read again for the retry's IN OUT bind.
				if (LAST_MODIFIED[0]==null)
				{
				  stmt.setNull(5,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(5, LAST_MODIFIED[0]);

            // A failure here rethrows the first attempt's exception, not this one.
            stmt.executeUpdate();
			// Postprocessing

				{
				  // The retry's NUMBER result replaces any value left over from the failed first
				  // attempt.
				  __result = ((oracle.jdbc.OracleCallableStatement)stmt).getBigDecimal(1);
				}

				// The server's timestamp from the retry replaces slot 0.
				LAST_MODIFIED[0] = ((oracle.jdbc.OracleCallableStatement)stmt).getTimestamp(5);

				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	// Returns the NUMBER from whichever attempt succeeded, or null if the function returned NULL.
	return __result;
	}
	
	/**
	 * Runs WF_RUN with seven input arguments and returns the VARCHAR it yields. The three wfRun
	 * methods call the same PL/SQL name with different argument lists, so PL/SQL resolves which
	 * WF_RUN overload runs. This variant passes a single workflow id and uses no holder arrays.
	 */
	public String wfRun(java.math.BigDecimal WORKFLOW_ID,String MODEL_NAME,String MODEL_OWNER,java.math.BigDecimal PREFERRED_POOL,String MODEL_TYPE,java.sql.Timestamp REQUESTED_START_TIME,String REQUESTOR) throws java.sql.SQLException
	{
	// Set only after a successful execution; stays null if WF_RUN returns NULL.
	String __result = null;
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            // The return value takes bind 1, so the seven arguments sit at binds 2 to 8 in Java
            // parameter order.
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := ODMRSYS.\"ODMR_WORKFLOW\".WF_RUN(:2 ,:3 ,:4 ,:5 ,:6 ,:7 ,:8 ); END;");

			  // Register OUT parameters

					// Register out parameter
					stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.VARCHAR);

				// A null workflow id is bound as a NUMERIC NULL.
				if (WORKFLOW_ID==null)
				  stmt.setNull(2,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(2, WORKFLOW_ID);

				if (MODEL_NAME==null)
				{
				  stmt.setNull(3,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(3, MODEL_NAME);

				if (MODEL_OWNER==null)
				{
				  stmt.setNull(4,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(4, MODEL_OWNER);

				// The numeric pool argument uses a NUMERIC NULL when absent, as the text arguments
				// use VARCHAR NULLs.
				if (PREFERRED_POOL==null)
				  stmt.setNull(5,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(5, PREFERRED_POOL);

				if (MODEL_TYPE==null)
				{
				  stmt.setNull(6,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(6, MODEL_TYPE);

				// A null start time is bound as a TIMESTAMP NULL rather than a default time.
				if (REQUESTED_START_TIME==null)
				{
				  stmt.setNull(7,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(7, REQUESTED_START_TIME);

				if (REQUESTOR==null)
				{
				  stmt.setNull(8,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(8, REQUESTOR);

			// Execute statement
			stmt.executeUpdate();
			// Postprocessing

				{
				  // Reads the VARCHAR result registered at bind 1.
				  __result = ((oracle.jdbc.OracleCallableStatement)stmt).getString(1);
				}

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // The retry path is entered only in DataSource mode.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := ODMRSYS.\"ODMR_WORKFLOW\".WF_RUN(:2 ,:3 ,:4 ,:5 ,:6 ,:7 ,:8 ); END;");
				// register outparameters
				   stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.VARCHAR);

				if (WORKFLOW_ID==null)
				  stmt.setNull(2,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(2, WORKFLOW_ID);

				if (MODEL_NAME==null)
				{
				  stmt.setNull(3,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(3, MODEL_NAME);

				if (MODEL_OWNER==null)
				{
				  stmt.setNull(4,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(4, MODEL_OWNER);

				if (PREFERRED_POOL==null)
				  stmt.setNull(5,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(5, PREFERRED_POOL);

				if (MODEL_TYPE==null)
				{
				  stmt.setNull(6,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(6, MODEL_TYPE);

				if (REQUESTED_START_TIME==null)
				{
				  stmt.setNull(7,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(7, REQUESTED_START_TIME);

				if (REQUESTOR==null)
				{
				  stmt.setNull(8,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(8, REQUESTOR);

            // If this second execution fails, the first attempt's exception is what the caller
            // sees.
            stmt.executeUpdate();
			// Postprocessing

				{
				  // The retry's result replaces the still-null value.
				  __result = ((oracle.jdbc.OracleCallableStatement)stmt).getString(1);
				}

				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	// Returns the VARCHAR from whichever attempt succeeded.
	return __result;
	}
	
	/**
	 * Nine-argument WF_RUN variant that carries a model collection. MODELS[0] goes in as bind 3
	 * and is replaced by the collection WF_RUN leaves there, alongside the VARCHAR result. Binds
	 * follow the Java parameter order, so changing the order on either side would send values to
	 * the wrong PL/SQL arguments.
	 */
	public String wfRun(String MODEL_TYPE,oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames[] MODELS,String MODEL_OWNER,String REQUESTOR,java.math.BigDecimal PREFERRED_POOL,java.sql.Timestamp REQUESTED_START_TIME,String REQUESTOR_COMMENT,java.sql.Timestamp COMPLETED_END_TIME,String STATUS) throws java.sql.SQLException
	{
	// Set from bind 1 once an execution succeeds.
	String __result = null;
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            // Bind 1 is the result; the nine arguments fill binds 2 to 10.
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := ODMRSYS.\"ODMR_WORKFLOW\".WF_RUN(:2 ,:3 ,:4 ,:5 ,:6 ,:7 ,:8 ,:9 ,:10 ); END;");

			  // Register OUT parameters

					// Register out parameter
					stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.VARCHAR);

				if (MODEL_TYPE==null)
				{
				  stmt.setNull(2,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(2, MODEL_TYPE);

					// Registered as IN OUT with the ODMRSYS.ODMR_OBJECT_NAMES type name, which
					// matches the factory used on read-back.
					stmt.registerOutParameter (3,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");

				// A null slot becomes a typed ARRAY NULL. A null or empty MODELS array throws
				// before execution.
				if (MODELS[0]==null)
				  stmt.setNull(3,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");
				else
				  stmt.setORAData(3, MODELS[0]);

				if (MODEL_OWNER==null)
				{
				  stmt.setNull(4,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(4, MODEL_OWNER);

				if (REQUESTOR==null)
				{
				  stmt.setNull(5,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(5, REQUESTOR);

				if (PREFERRED_POOL==null)
				  stmt.setNull(6,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(6, PREFERRED_POOL);

				// The two timestamps, start and completion, are bound separately, and each may be
				// NULL.
				if (REQUESTED_START_TIME==null)
				{
				  stmt.setNull(7,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(7, REQUESTED_START_TIME);

				if (REQUESTOR_COMMENT==null)
				{
				  stmt.setNull(8,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(8, REQUESTOR_COMMENT);

				if (COMPLETED_END_TIME==null)
				{
				  stmt.setNull(9,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(9, COMPLETED_END_TIME);

				if (STATUS==null)
				{
				  stmt.setNull(10,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(10, STATUS);

			// Execute statement
			stmt.executeUpdate();
			// Postprocessing

				{
				  // The VARCHAR result is read before the collection.
				  __result = ((oracle.jdbc.OracleCallableStatement)stmt).getString(1);
				}

				{
				  // If this read throws, __result is already set but the retry overwrites it.
				  // MODELS[0] has not been written, so the retry sends the caller's collection
				  // again.
				  MODELS[0] = (oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames)stmt.getORAData(3,oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames.getORADataFactory());
				}

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // The retry rebuilds registration and binding in the same order as the first attempt.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := ODMRSYS.\"ODMR_WORKFLOW\".WF_RUN(:2 ,:3 ,:4 ,:5 ,:6 ,:7 ,:8 ,:9 ,:10 ); END;");
				// register outparameters
				   stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.VARCHAR);

				if (MODEL_TYPE==null)
				{
				  stmt.setNull(2,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(2, MODEL_TYPE);

					stmt.registerOutParameter (3,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");

				// Slot 0 here is still the caller's value, for the reason given above.
				if (MODELS[0]==null)
				  stmt.setNull(3,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");
				else
				  stmt.setORAData(3, MODELS[0]);

				if (MODEL_OWNER==null)
				{
				  stmt.setNull(4,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(4, MODEL_OWNER);

				if (REQUESTOR==null)
				{
				  stmt.setNull(5,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(5, REQUESTOR);

				if (PREFERRED_POOL==null)
				  stmt.setNull(6,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(6, PREFERRED_POOL);

				if (REQUESTED_START_TIME==null)
				{
				  stmt.setNull(7,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(7, REQUESTED_START_TIME);

				if (REQUESTOR_COMMENT==null)
				{
				  stmt.setNull(8,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(8, REQUESTOR_COMMENT);

				if (COMPLETED_END_TIME==null)
				{
				  stmt.setNull(9,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(9, COMPLETED_END_TIME);

				if (STATUS==null)
				{
				  stmt.setNull(10,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(10, STATUS);

            // A second failure rethrows the first exception.
            stmt.executeUpdate();
			// Postprocessing

				{
				  __result = ((oracle.jdbc.OracleCallableStatement)stmt).getString(1);
				}

				{
				  // The collection from the successful retry replaces slot 0.
				  MODELS[0] = (oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames)stmt.getORAData(3,oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames.getORADataFactory());
				}

				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	// Returns the VARCHAR from whichever attempt succeeded.
	return __result;
	}
	
	/**
	 * Calls WF_GET_NODES_BY_TYPE with a node type and receives an ODMRSYS.ODMR_NODE_REFERENCE_SET
	 * collection in NODE_REFERENCES[0]. The slot's prior value is also sent in, and the array must
	 * have at least one element.
	 */
	public void wfGetNodesByType(String NODE_TYPE,oracle.dmt.dataminer.core.model.generated.server.OdmrNodeReferenceSet[] NODE_REFERENCES) throws java.sql.SQLException
	{
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            // WF_GET_NODES_BY_TYPE is a procedure with two arguments, so binds 1 and 2 map to them
            // directly.
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_GET_NODES_BY_TYPE(:1 ,:2 ); END;");

			// Register OUT parameters

				if (NODE_TYPE==null)
				{
				  // A null node type is bound as a VARCHAR NULL.
				  stmt.setNull(1,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(1, NODE_TYPE);

					// The output registration and the input binding for an index may come in any
					// order, as long as each index gets both before execution.
					stmt.registerOutParameter(2,java.sql.Types.ARRAY,"ODMRSYS.ODMR_NODE_REFERENCE_SET");

				// A null slot is sent as an ARRAY NULL typed with the same collection name as the
				// registration.
				if (NODE_REFERENCES[0]==null)
				  stmt.setNull(2,java.sql.Types.ARRAY,"ODMRSYS.ODMR_NODE_REFERENCE_SET");
				else
				  stmt.setORAData(2, NODE_REFERENCES[0]);

			// Execute statement
			stmt.executeUpdate();
			// Postprocessing

				{
				  // Built by the OdmrNodeReferenceSet factory, the counterpart of the collection
				  // type registered for bind 2.
				  NODE_REFERENCES[0] = (oracle.dmt.dataminer.core.model.generated.server.OdmrNodeReferenceSet)stmt.getORAData(2,oracle.dmt.dataminer.core.model.generated.server.OdmrNodeReferenceSet.getORADataFactory());
				}

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // The retry runs only in DataSource mode and reuses the held connection.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_GET_NODES_BY_TYPE(:1 ,:2 ); END;");

				if (NODE_TYPE==null)
				{
				  stmt.setNull(1,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(1, NODE_TYPE);

					stmt.registerOutParameter(2,java.sql.Types.ARRAY,"ODMRSYS.ODMR_NODE_REFERENCE_SET");

				// The retry sends the caller's original collection, since slot 0 is written only
				// as the last step before the guarded close.
				if (NODE_REFERENCES[0]==null)
				  stmt.setNull(2,java.sql.Types.ARRAY,"ODMRSYS.ODMR_NODE_REFERENCE_SET");
				else
				  stmt.setORAData(2, NODE_REFERENCES[0]);

            stmt.executeUpdate();
			// Postprocessing

				{
				  // The collection from the successful retry replaces slot 0.
				  NODE_REFERENCES[0] = (oracle.dmt.dataminer.core.model.generated.server.OdmrNodeReferenceSet)stmt.getORAData(2,oracle.dmt.dataminer.core.model.generated.server.OdmrNodeReferenceSet.getORADataFactory());
				}

				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	}
	
	/**
	 * Ten-argument WF_RUN variant. It adds PROJECT_NAME, puts REQUESTOR first, places STATUS
	 * before PREFERRED_POOL, and moves the collection to bind 4. Java picks among the wfRun
	 * methods by parameter count and types, and PL/SQL resolves its WF_RUN overload from the
	 * argument list it receives.
	 */
	public String wfRun(String REQUESTOR,String MODEL_TYPE,oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames[] MODELS,String MODEL_OWNER,String STATUS,java.math.BigDecimal PREFERRED_POOL,java.sql.Timestamp REQUESTED_START_TIME,String REQUESTOR_COMMENT,java.sql.Timestamp COMPLETED_END_TIME,String PROJECT_NAME) throws java.sql.SQLException
	{
	// Holds the VARCHAR result once an attempt succeeds.
	String __result = null;
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            // Bind 1 is the result; the ten arguments fill binds 2 to 11.
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := ODMRSYS.\"ODMR_WORKFLOW\".WF_RUN(:2 ,:3 ,:4 ,:5 ,:6 ,:7 ,:8 ,:9 ,:10 ,:11 ); END;");

			  // Register OUT parameters

					// Register out parameter
					stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.VARCHAR);

				if (REQUESTOR==null)
				{
				  stmt.setNull(2,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(2, REQUESTOR);

				if (MODEL_TYPE==null)
				{
				  stmt.setNull(3,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(3, MODEL_TYPE);

					// Bind 4 is the IN OUT collection; its registration name must match the
					// OdmrObjectNames factory used after execution.
					stmt.registerOutParameter (4,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");

				// A null slot becomes a typed ARRAY NULL. The MODELS array itself must be non-null
				// with at least one element.
				if (MODELS[0]==null)
				  stmt.setNull(4,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");
				else
				  stmt.setORAData(4, MODELS[0]);

				if (MODEL_OWNER==null)
				{
				  stmt.setNull(5,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(5, MODEL_OWNER);

				// STATUS goes to bind 6, which is a different position from the nine-argument
				// variant.
				if (STATUS==null)
				{
				  stmt.setNull(6,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(6, STATUS);

				if (PREFERRED_POOL==null)
				  stmt.setNull(7,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(7, PREFERRED_POOL);

				if (REQUESTED_START_TIME==null)
				{
				  stmt.setNull(8,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(8, REQUESTED_START_TIME);

				if (REQUESTOR_COMMENT==null)
				{
				  stmt.setNull(9,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(9, REQUESTOR_COMMENT);

				if (COMPLETED_END_TIME==null)
				{
				  stmt.setNull(10,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(10, COMPLETED_END_TIME);

				// PROJECT_NAME is the last bind, number 11.
				if (PROJECT_NAME==null)
				{
				  stmt.setNull(11,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(11, PROJECT_NAME);

			// Execute statement
			stmt.executeUpdate();
			// Postprocessing

				{
				  // The VARCHAR result is read before the collection.
				  __result = ((oracle.jdbc.OracleCallableStatement)stmt).getString(1);
				}

				{
				  // If this read throws, the retry still sends the caller's MODELS[0], because the
				  // slot has not been written yet.
				  MODELS[0] = (oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames)stmt.getORAData(4,oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames.getORADataFactory());
				}

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // The retry is allowed only with a DataSource set.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN :1 := ODMRSYS.\"ODMR_WORKFLOW\".WF_RUN(:2 ,:3 ,:4 ,:5 ,:6 ,:7 ,:8 ,:9 ,:10 ,:11 ); END;");
				// register outparameters
				   stmt.registerOutParameter (1,oracle.jdbc.OracleTypes.VARCHAR);

				if (REQUESTOR==null)
				{
				  stmt.setNull(2,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(2, REQUESTOR);

				if (MODEL_TYPE==null)
				{
				  stmt.setNull(3,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(3, MODEL_TYPE);

					stmt.registerOutParameter (4,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");

				// Slot 0 is read again for the retry's IN OUT bind.
				if (MODELS[0]==null)
				  stmt.setNull(4,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");
				else
				  stmt.setORAData(4, MODELS[0]);

				if (MODEL_OWNER==null)
				{
				  stmt.setNull(5,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(5, MODEL_OWNER);

				if (STATUS==null)
				{
				  stmt.setNull(6,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(6, STATUS);

				if (PREFERRED_POOL==null)
				  stmt.setNull(7,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(7, PREFERRED_POOL);

				if (REQUESTED_START_TIME==null)
				{
				  stmt.setNull(8,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(8, REQUESTED_START_TIME);

				if (REQUESTOR_COMMENT==null)
				{
				  stmt.setNull(9,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(9, REQUESTOR_COMMENT);

				if (COMPLETED_END_TIME==null)
				{
				  stmt.setNull(10,java.sql.Types.TIMESTAMP);
				}
				else
				  stmt.setTimestamp(10, COMPLETED_END_TIME);

				if (PROJECT_NAME==null)
				{
				  stmt.setNull(11,java.sql.Types.VARCHAR);
				}
				else
				  stmt.setString(11, PROJECT_NAME);

            // A second failure rethrows the first attempt's exception.
            stmt.executeUpdate();
			// Postprocessing

				{
				  __result = ((oracle.jdbc.OracleCallableStatement)stmt).getString(1);
				}

				{
				  // The collection from the successful retry replaces slot 0.
				  MODELS[0] = (oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames)stmt.getORAData(4,oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames.getORADataFactory());
				}

				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	// Returns the VARCHAR from whichever attempt succeeded.
	return __result;
	}
	
	/**
	 * Calls WF_STOP for one workflow id. Like wfDelete it has no outputs, so failure shows only as
	 * a thrown exception.
	 */
	public void wfStop(java.math.BigDecimal WORKFLOW_ID) throws java.sql.SQLException
	{
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            // A single placeholder carries the id to the procedure.
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_STOP(:1 ); END;");

			// NO register of OUT parameters

				if (WORKFLOW_ID==null)
				  stmt.setNull(1,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(1, WORKFLOW_ID);

			// Execute statement
			stmt.executeUpdate();
			// NO Postprocessing

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // The retry rules match the other call methods: DataSource mode only, and the first
             // exception is rethrown if the retry also fails.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_STOP(:1 ); END;");

				// The id is rebound on the fresh statement.
				if (WORKFLOW_ID==null)
				  stmt.setNull(1,java.sql.Types.NUMERIC);
				else
				  stmt.setBigDecimal(1, WORKFLOW_ID);

            // Nothing is read after execution; success is the only result.
            stmt.executeUpdate();
			// NO Postprocessing

				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           // ee is rethrown afterwards so the caller sees the original error.
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	}
	
	/**
	 * Same shape as wfGetAllModels, but it calls WF_GET_ALL_TABLES and fills TABLE_LIST[0] with
	 * the ODMRSYS.ODMR_OBJECT_NAMES collection it returns. The array must have at least one
	 * element.
	 */
	public void wfGetAllTables(oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames[] TABLE_LIST) throws java.sql.SQLException
	{
	// Prepare Call to call the method
	oracle.jdbc.OracleCallableStatement stmt = null; 
		 try
            {
            stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_GET_ALL_TABLES(:1 ); END;");

			// Register OUT parameters

					stmt.registerOutParameter(1,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");

				// A null slot goes in as a typed ARRAY NULL; otherwise the caller's collection is
				// sent as the IN part of the IN OUT bind.
				if (TABLE_LIST[0]==null)
				  stmt.setNull(1,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");
				else
				  stmt.setORAData(1, TABLE_LIST[0]);

			// Execute statement
			stmt.executeUpdate();
			// Postprocessing

				{
				  // The cast narrows the ORAData built by the OdmrObjectNames factory.
				  TABLE_LIST[0] = (oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames)stmt.getORAData(1,oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames.getORADataFactory());
				}

				 // Close the statement
	               try{ stmt.close();}catch(Exception e){}
        }
        catch (java.sql.SQLException ee)
        {    
             // The retry runs only in DataSource mode, on the connection getConnection still
             // holds.
             try{ if (stmt!=null) stmt.close(); 
                 // Without a DataSource the call is not retried
                 if (__dataSource==null) throw ee;
                 // Retry the call
                 stmt = (oracle.jdbc.OracleCallableStatement)this.getConnection().prepareCall(
              "BEGIN ODMRSYS.\"ODMR_WORKFLOW\".WF_GET_ALL_TABLES(:1 ); END;");
				// register outparameters
				   stmt.registerOutParameter (1,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");

				// The retry sends the caller's original value, since slot 0 is written only after
				// a successful read.
				if (TABLE_LIST[0]==null)
				  stmt.setNull(1,java.sql.Types.ARRAY,"ODMRSYS.ODMR_OBJECT_NAMES");
				else
				  stmt.setORAData(1, TABLE_LIST[0]);

            stmt.executeUpdate();
			// Postprocessing

				{
				  // The collection from the successful retry replaces slot 0.
				  TABLE_LIST[0] = (oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames)stmt.getORAData(1,oracle.dmt.dataminer.core.model.generated.server.OdmrObjectNames.getORADataFactory());
				}

				try{ stmt.close();}catch(Exception e3){}
            }
            // Close the statement before rethrowing the original exception
	        catch (java.sql.SQLException e)
	        {
	           // ee is rethrown afterwards, so the retry's own error does not reach the caller.
	           if (stmt!=null) stmt.close();
	           throw ee;
	        }
        }
	}
	
}
