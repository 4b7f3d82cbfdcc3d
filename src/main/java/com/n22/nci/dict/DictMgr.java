/*
 * Loads the XML dictionaries in a fixed order from the folder given by Path.getDictPath(),
 * printing a progress line before each group.
 */
package com.n22.nci.dict;

import com.n22.nci.frame.Path;

public class DictMgr
{
	public static void initiate()
	{
		// File names are appended directly, so the dict path must end with a separator.
		String path = Path.getDictPath();
		
		System.out.println("[TNT]LOAD - DICT/country");
        // The country, job, occupation, certificate, degree and marriage loaders catch their own
        // errors, so a bad file among them does not stop later loads.
        CountryDict.initiate(path + "nation.xml");
        JobDict.initiate(path + "job.xml");
        
        System.out.println("[TNT]LOAD - DICT/occupation");
        OccupationDict.initiate(path + "occupation.xml");
        
        System.out.println("[TNT]LOAD - DICT/cert");
        CertificateDict.initiate(path + "card_type.xml");
        
        System.out.println("[TNT]LOAD - DICT/degree");
        DegreeDict.initiate(path + "degree.xml");
        
        System.out.println("[TNT]LOAD - DICT/marriage");
        MarriageDict.initiate(path + "marriage.xml");
        MarriageHealthDict.initiate(path + "marriagehealth.xml");
        
        System.out.println("[TNT]LOAD - DICT/relation");
        RelationDict.initiate(path + "relation.xml");
        
        System.out.println("[TNT]LOAD - DICT/reign");
        RegionDict.initiate(path + "province.xml");

		System.out.println("[TNT]LOAD - DICT finished");
	}

}
