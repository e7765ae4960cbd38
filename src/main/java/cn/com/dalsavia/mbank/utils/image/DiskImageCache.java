/*
 * Keeps the on-disk image directory to a bounded number of files. listCacheFiles creates the
 * directory if needed and returns its files sorted oldest first by lastModified. addToCache
 * appends a newly written file to that list and deletes the oldest files once more than 200 are
 * present.
 */
package cn.com.dalsavia.mbank.utils.image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DiskImageCache {

    /**
     * 初始化数量，并根据日期排序
     * @param cacheDir 缓存路径
     * @return
     */
    public static List listCacheFiles(String cacheDir){
        File[] files = null;
        List fileList = null;

        try{
            //实例化File类
            File dir = new File(cacheDir);
            //判断路径是否存在
            if(!dir.exists()){
                dir.mkdir();
            }

            //列出路径下所有文件
            files = dir.listFiles();
            // An empty directory gives null rather than an empty list, and so does any exception.
            if (files != null && files.length > 0) {
                fileList = new ArrayList();
                //将数组中的内容加入到ArrayList容器中
                Collections.addAll(fileList, files);
                LastModifiedHolder sortHelper = new LastModifiedHolder();

                //对队列进行排序
                Collections.sort(fileList, new ReflectiveComparator(sortHelper, "lastModified"));
            }
        }catch(Exception e){
            fileList = null;
        }

        return(fileList);
    }

    /**
     * 将文件加入缓存列表，超过200个时删除最旧的文件
     * @param fileList 文件列表
     * @param file 文件
     * @param cacheDir 缓存目录
     * @return
     */
    public synchronized final List addToCache(List fileList ,File file ,String cacheDir){
        try {
            List result;
            // A null list is rebuilt from disk. If that rebuild is also null, the file is not
            // recorded and null is returned.
            if (fileList == null) {
                result = DiskImageCache.listCacheFiles(cacheDir);
            }
            else {
                result = fileList;
            }

            if (result != null) {
                if (!result.contains(file)) {
                    result.add(file);
                }
                String cache = "SD缓存数量：" + result.size();

                // Trimming goes down to 150 files, not 200. With 201 files, removeNum is 201 - 200
                // + 50 = 51, so the 51 oldest are deleted and 150 remain.
                if (result.size() > 200) {
                    int removeNum = result.size() - 200 + 50;
                    // 最旧的removeNum个缓存文件
                    List cacheList = result.subList(0, removeNum);

                    for (int i = 0; i < cacheList.size(); i++) {
                        cache = ((File)cacheList.get(i)).getName() + "删除";
                        File cacheFile = (File)cacheList.get(i);
                        if(cacheFile.exists()){
                            cacheFile.delete();
                        }
                    }

                    // 保留剩余的缓存文件
                    result = new ArrayList(result.subList(removeNum, result.size()));
                }
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DiskImageCache.listCacheFiles(cacheDir);
    }
}
