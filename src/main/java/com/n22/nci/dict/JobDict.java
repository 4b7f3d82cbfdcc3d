/*
 * Holds the job dictionary, loaded by initiate from an XML file whose root item children each
 * carry a code and descr; jobList keeps the codes in file order, jobMap maps a code to its name.
 */
package com.n22.nci.dict;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gallalix.tool.util.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JobDict
{
    static Map<String, String> jobMap = new HashMap<String, String>();
    static List<String> jobList = new ArrayList<String>();

    public static void initiate(String _path)
    {
        // Cleared first so re-initiating replaces old entries; failures are printed and the
        // dictionary keeps whatever was added before the error.
        jobMap.clear();
        jobList.clear();
        try
        {
            Document document = XmlUtil.read(new File(_path));
            NodeList list = document.getDocumentElement().getChildNodes();
            for (int i = 0; list != null && i < list.getLength(); i++)
            {
                Node node = list.item(i);
                if ("item".equals(node.getNodeName()))
                {
                    String code = XmlUtil.getValue(node, "code");
                    String name = XmlUtil.getValue(node, "descr");
                    jobList.add(code);
                    jobMap.put(code, name);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static List<String> getJobCodeList()
    {
        return jobList;
    }

    public static String getJob(String code)
    {
        return jobMap.get(code);
    }

    public static void main(String[] args)
    {
        // DictMgr.initiate loads job.xml among the other dictionaries before the count is printed.
        DictMgr.initiate();
        System.out.println(getJobCodeList().size());
    }
}
