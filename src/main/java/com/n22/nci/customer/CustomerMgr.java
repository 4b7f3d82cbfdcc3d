/*
 * Keeps a static cache of customers keyed by ID, filled on first use by scanning the save folder
 * for ".cst" files and loading each through CustomerUtil. getCustomer, save, delete and the ID
 * list all run init when the cache is still null, then work on both the cache and CustomerUtil;
 * getCustomerList sorts by last_modify, or by name pinyin on request. setCustomerSavePath must
 * come before first use, and getPinyin returns null until setPinyinTranslater has been called.
 */
package com.n22.nci.customer;

import com.n22.nci.util.IPinyin;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import gallalix.project.sfa.customer.CustomerUtil;
import gallalix.project.sfa.customer.exception.CustomerNotFoundException;
import gallalix.tool.util.Calendar;
import gallalix.tool.util.Form;
import gallalix.tool.util.Log;

public class CustomerMgr
{
    static String savePath;

    /**
     * The only value getCustomerList(int) acts on; any other value keeps the last_modify order.
     */
    public static final int SORT_NAME = 1;
    static Comparator<Customer> comparator;

    /**
     * Sorts in place and returns the same list, not a copy.
     */
    public static List<Customer> sort(List<Customer> list)
    {
        Collections.sort(list, getComparator());
        return list;
    }

    private static Comparator<Customer> getComparator()
    {
        if (comparator == null)
        {
            comparator = new Comparator<Customer>()
            {
                @Override
                public int compare(Customer lhs, Customer rhs)
                {
                    // A null customer, null name or null pinyin goes toward the end; two customers
                    // missing the same one are equal.
                    int i = rhs == null ? 0 : 1;
                    if (lhs != null)
                    {
                        if (rhs == null)
                            i = -1;
                        else if (lhs.getName() != null)
                        {
                            if (rhs.getName() == null)
                                i = -1;
                            else if (lhs.getNamePinyin() != null)
                                i = rhs.getNamePinyin() == null ? -1 : lhs.getNamePinyin().compareTo(rhs.getNamePinyin());
                            else if (rhs.getNamePinyin() == null)
                                i = 0;
                        }
                        else if (rhs.getName() == null)
                            i = 0;
                    }
                    return i;
                }
            };
        }

        return comparator;
    }

    static IPinyin pinyin;
    /**
     * ID-to-Customer cache; null means not yet loaded and makes the accessors call init.
     */
    static Map temp;

    public static void setPinyinTranslater(IPinyin py) {
        pinyin = py;
    }

    /**
     * Rebuilds the cache from disk, taking each ID from a file name minus its four-character
     * ".cst" suffix, e.g. "u1_5.cst" gives "u1_5". With a null save path the File constructor
     * throws, the error is printed and the cache stays empty.
     */
    public static void init()
    {
        temp = new HashMap();
        try
        {
            File f = new File(getCustomerSavePath());
            File[] csts = f.listFiles();
            // listFiles gives null for a missing folder, which this condition turns into an empty
            // cache.
            for (int i = 0; csts != null && i < csts.length; i++)
            {
                String cst = csts[i].getName();
                if (cst.endsWith(".cst"))
                {
                    try
                    {
                        // temp is already assigned, so getCustomer loads through CustomerUtil
                        // instead of calling init again; any failure here, including a null
                        // result, is logged and the file is skipped.
                        Customer c = getCustomer(cst.substring(0, cst.length() - 4));
                        temp.put(c.getId(), c);
                    }
                    catch (Exception e)
                    {
                        Log.warn("客户资料(ID:" + cst.substring(0, cst.length() - 4) + ")内容不正确，将被忽略。");
                    }
                }
            }
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 列出本地保存的客户ID清单
     * @return 客户ID清单
     */
    public static List getCustomerIdList() {
        if (temp == null)
            init();

        // Copies the keys into a new list, in HashMap iteration order, so callers may change it
        // freely.
        List l = new ArrayList();
        Iterator iter = temp.keySet().iterator();
        while (iter.hasNext()) {
            String id = (String) iter.next();
            l.add(id);
        }
        return l;
    }

    /**
     * 列出本地保存的客户清单
     * @return 客户清单，内容为Customer对象
     * @see Customer
     */
    public static List<Customer> getCustomerList() {
        List clist = new ArrayList();
        List l = getCustomerIdList();
        for (int i = 0; i < l.size(); i++)
            clist.add(getCustomer((String) l.get(i)));

        // Example: a customer lacking a stamp compared with a stamped one gives 1 - 0 = 1, so the
        // stamped one sorts first.
        Collections.sort(clist, new Comparator<Customer>()
        {
            @Override
            public int compare(Customer o1, Customer o2)
            {
                // Newest last_modify first; customers without a stamp go last.
                return o1.getAdditional("last_modify") != null && o2.getAdditional("last_modify") != null ? ((java.util.Date)o2.getAdditional("last_modify")).compareTo((java.util.Date)o1.getAdditional("last_modify")) : (o1.getAdditional("last_modify") == null ? 1 : 0) - (o2.getAdditional("last_modify") == null ? 1 : 0);
            }
        });

        return clist;
    }

    public static List<Customer> getCustomerList(int sort)
    {
        List<Customer> list = getCustomerList();
        if (sort == SORT_NAME)
            list = sort(list);

        return list;
    }

    /**
     * 创建一个新客户
     * @param form 创建时输入的参数
     * @return 新创建的客户信息，内容为Customer对象
     * @see Customer
     */
    public static Customer newCustomer(Form form) {
        return null;
    }

    /**
     * 修改客户信息
     * @param id 需要修改的客户ID
     * @param form 修改的内容
     * @return 修改后的客户信息
     */
    public static Customer modify(String id, Form form) {
        return null;
    }

    /**
     * Returns the cached object itself, so callers' edits show in the cache; on a miss it loads
     * and caches, and a CustomerNotFoundException is printed with null returned.
     */
    public static Customer getCustomer(String cid) {
        if (temp == null)
            init();

        Customer c = (Customer) temp.get(cid);
        if (c == null) {
            try {
                c = (Customer) CustomerUtil.load(cid);
                temp.put(c.getId(), c);
            }
            catch (CustomerNotFoundException e) {
                e.printStackTrace();
            }
        }

        return c;
    }

    public static String getPinyin(String name) {
        return name == null || pinyin == null ? null : pinyin.toPinyin(name);
    }

    static Customer virtualApplicant;

    /**
     * Built once; virtual() first gives it "lex_<n>", then the ID is replaced with plain "lex",
     * the value isVirtual checks.
     */
    public static Customer virtualApplicant()
    {
        if (virtualApplicant == null)
        {
            virtualApplicant = virtual(null, 1, "1990-01-01");
            virtualApplicant.setId("lex");
        }

        return virtualApplicant;
    }

    public static boolean isVirtual(Customer c)
    {
        // Only the exact ID "lex" matches, so customers from virtual() such as "lex_1" are not
        // treated as virtual here.
        return c != null && "lex".equals(c.getId());
    }

    /**
     * Shared counter starting at 1, so the first virtual customer gets "lex_1".
     */
    static int idGen = 1;

    public static Customer virtual(String name, int gender, String birth)
    {
        Customer c1 = new Customer();
        c1.setId("lex_" + (idGen ++));
        c1.setGenderCode(gender);
        c1.setName(name);
        c1.setBirthday(Calendar.getDate(birth));
        c1.setOccupation(new CustomerOccupation("J001001"));

        return c1;
    }

    /**
     * A customer without an ID is marked type 1 before saving; the cache key is read after
     * CustomerUtil.save returns. On failure the error is printed and the cache is left as it was.
     */
    public static void save(Customer customer) {
        if (temp == null)
            init();

        try {
            if (customer.getId() == null)
                customer.setType(1);

            CustomerUtil.save(customer);
            temp.put(customer.getId(), customer);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete(Customer customer) {
        if (temp == null)
            init();

        try {
            // The cache entry is removed only after CustomerUtil.delete succeeds.
            CustomerUtil.delete(customer.getId());
            temp.remove(customer.getId());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCustomerSavePath() throws Exception
    {
        return savePath;
    }

    public static void setCustomerSavePath(String path)
    {
        savePath = path;
    }
}
