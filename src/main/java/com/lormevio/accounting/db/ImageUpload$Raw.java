/*
 * Maps one image row of bk_image_upload to an ORMLite entity bound to JSON through jsoniter. The
 * image is located by a sign computed from the image itself, together with a local path, upload
 * and thumbnail flags and a reference count.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * 记录图片上传表(bk_image_upload)记录类
 * 根据图片自身计算生成的sign值来记录图片在本地或云端服务器中的对应位置
 */

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_image_upload")
public final class ImageUpload$Raw {

    /**
     * Primary key supplied by the caller and kept equal to the sign.
     */
    @DatabaseField(id = true, columnName = "imageid")
    @JsonProperty("imageid")
    public String imageId;//直接等于sign值，数据库没有过往数据
    /**
     * NOT NULL and unique, so a second row with the same sign is rejected on insert.
     */
    @DatabaseField(canBeNull = false, columnName = "sign", unique = true)
    @JsonProperty("sign")
    public String imageSign;//此sign值是由图片计算得来的，若有修改则必须相应的更改id值
    @DatabaseField(columnName = "path")
    @JsonProperty("path")
    public String imagePath;//图片在本地存储中的路径地址
    @DatabaseField(columnName = "hasUpload")
    @JsonProperty("hasUpload")
    public boolean hasUpload;//是否已经上传至云端服务器中，0代表未完成上传，1代表已经完成上传，若本地不为这两值那么就是本地图片不存在，需要下载
    @DatabaseField(columnName = "hasThumb")
    @JsonProperty("hasThumb")
    public boolean hasThumb;//是否已经是缩略图，目标值为：0——普通图片；1——缩略图，2——线上图片，暂时不考虑吧
    @DatabaseField(columnName = "type", defaultValue = "0")
    @JsonProperty("type")
    public int imageType = 0;//图片类型，指多个图片共同对应同一条流水图片，材料图片等等，及图片类型
    @DatabaseField(columnName = "imgDate")
    @JsonProperty("imgDate")
    public String imageDate;//图片日期，作为保留字段，仅用于记录图片日期，暂时不作使用
    /**
     * Starts at 1 in both Java and the column default, counting the first reference, so code that
     * adds or drops a reference must adjust it.
     */
    @DatabaseField(canBeNull = false, columnName = "refcount", defaultValue = "1")
    @JsonProperty("refcount")
    public int refCount = 1;//图片的引用数量
}
