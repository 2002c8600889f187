/*
 * Holds names parsed from one comma-separated string and tests whether any of them appears in
 * another comma-separated string. The constructor parses once, and iterator and listContains only
 * read the stored items.
 */
package garrilor;

import java.util.ArrayList;
import java.util.Iterator;

public class CommaSeparatedList
{
		  public static final String COPYRIGHT_NOTICE = "(c) Copyright IBM Corporation 2005, 2009";
	  public static final String SCCSID = "@(#) MQMBID sn=p750-001-130308 su=_h5hlwIgCEeKYL-Plq9baPw pn=com.ibm.mq.tools.ras/src/garrilor/CommaSeparatedList.java";
	public static final String LONG_COPYRIGHT_STRING="Licensed Materials - Property of IBM 63H9336 (c) Copyright IBM Corp. 2005, 2008. All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private ArrayList items = new ArrayList();

	public CommaSeparatedList( String list )
	{
	    // Spaces around each comma are dropped, so "QM1 , QM2" gives QM1 and QM2.
	    String[] tokens = list.split( "\\s*,\\s*" );

      for( int i = 0; i < tokens.length; i++ )
	    {
	    	items.add( tokens[i] );
	    }
	}
		public Iterator iterator(){
	    return items.iterator();
	  }

	public boolean listContains( String commaSeparatedList )
	{
		// Both sides are trimmed and compared ignoring case, and the first hit returns, so items
		// QM1,QM2 and input " qm2,X" give true.
		String[] suppliedList = commaSeparatedList.split( "," );
		for( int i = 0; i < items.size(); i++ )
		{
			String currentVal = (String) items.get( i );
			for( int j = 0; j < suppliedList.length; j++ )
			{
				String suppliedVal = suppliedList[j];
				if( currentVal.trim().equalsIgnoreCase( suppliedVal.trim() ) )
				{
					return true;
				}
			}
		}

		return false;
	}
}
