/*
 * Stores customers as Java-serialized objects, one file per customer named by its ID plus ".cst",
 * inside a per-user folder built from Path.getSavePath() and the user name. save gives the
 * customer an ID from nextId when it has none, stamps last_modify and writes the file; load reads
 * it back, and load and delete throw when the file is absent.
 */
package com.n22.nci.customer;

import com.n22.nci.frame.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Random;

import gallalix.project.sfa.customer.ICustomerIO;

/**
 * 使用二进制序列化对象的方式保存客户信息。<br/>
 * 序列化的文件基于特定客户登录系统的账号保存。即不同的用户登录系统后各自保存自己的客户信息文件。
 * @see CustomerIOXml
 */
public class CustomerIOBinary implements ICustomerIO {
    /**
     * Per-instance counter used in generated IDs, so two IDs made by this object in the same
     * millisecond still differ.
     */
    int count = 0;
    String user;
    String path;

    public CustomerIOBinary(String user) {
        this.user = user;
        // The save path is joined without adding a separator, so Path.getSavePath() must end with
        // one.
        this.path = Path.getSavePath() + user + "/customer/";
    }

    /**
     * 根据ID加载对应的客户信息
     *
     * @param cid 客户ID
     * @return 客户对象
     */
    public gallalix.project.sfa.customer.Customer load(String cid) throws Exception {
        File file = new File(path + cid + ".cst");

        if (!file.exists())
            throw new Exception("file not found -- " + file.getAbsolutePath());

        gallalix.project.sfa.customer.Customer customer;
        try (FileInputStream in = new FileInputStream(file)) {
            customer = (gallalix.project.sfa.customer.Customer) new ObjectInputStream(in).readObject();
        }

        // 反序列化后重新设置一次生日
        customer.setBirthday(customer.getBirthday());

        return customer;
    }

    /**
     * 新建客户ID
     * @return 客户ID
     */
    @Override
    public String nextId() {
        // For user u1 on this object's third call this gives u1_<millis>_2_<0..9999>; count is
        // post-incremented, so the first ID carries 0.
        return user + "_" + System.currentTimeMillis() + "_" + count++ + "_" + new Random().nextInt(10000);
    }

    /**
     * 保存客户信息
     * @param customer 待保存的客户信息
     */
    public void save(gallalix.project.sfa.customer.Customer customer) throws Exception {
        if (customer.getId() == null)
            customer.setId(nextId());

        File path = new File(this.path);
        if (!path.exists())
            path.mkdirs();

        customer.setAdditional("last_modify", new java.util.Date());

        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(this.path + customer.getId() + ".cst")))) {
            oos.writeObject(customer);
        }
    }

    /**
     * 删除客户信息
     * @param cid 待删除的客户ID
     */
    public void delete(String cid) throws Exception {
        File file = new File(this.path + cid + ".cst");
        if (!file.exists())
            throw new FileNotFoundException("未找到客户" + cid + "的资料文件");

        file.delete();
    }
}
